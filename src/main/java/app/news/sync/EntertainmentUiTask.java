/*
 * Runs one UI step for EntertainmentCallback on the main thread, chosen by step. Step 0 hides the
 * loading indicator by setting it GONE directly. Step 1 hides it through the activity's
 * hideLoader, then rebinds the list built from trendingList. Step 2 only hides it. callback is
 * held as Object and cast to EntertainmentCallback in every case, so any other type fails with a
 * ClassCastException. A null indicator throws a NullPointerException in every step, and a step
 * outside 0 to 2 throws one from the default branch.
 */
package app.news.sync;

import android.view.View;

import com.belnotor.android.ui.categories.EntertinmentActivity;
import com.wang.avi.AVLoadingIndicatorView;

import kotlin.jvm.internal.Intrinsics;

public final class EntertainmentUiTask implements Runnable {
    // 0: response received, 1: items stored, 2: parsing failed
    public final int step;
    public final Object callback;

    @Override
    public final void run() {
        switch (step) {
            case 0:
                AVLoadingIndicatorView avLoadingIndicatorView = ((EntertainmentCallback) callback).activity.loadingIndicator;
                if (avLoadingIndicatorView != null) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 1:
                AVLoadingIndicatorView avLoadingIndicatorView2 = ((EntertainmentCallback) callback).activity.loadingIndicator;
                if (avLoadingIndicatorView2 != null) {
                    ((EntertainmentCallback) callback).activity.hideLoader(avLoadingIndicatorView2);
                    EntertinmentActivity.bindData(((EntertainmentCallback) callback).activity, ((EntertainmentCallback) callback).activity.buildItemList(((EntertainmentCallback) callback).activity.trendingList));
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            case 2:
                AVLoadingIndicatorView avLoadingIndicatorView3 = ((EntertainmentCallback) callback).activity.loadingIndicator;
                if (avLoadingIndicatorView3 != null) {
                    ((EntertainmentCallback) callback).activity.hideLoader(avLoadingIndicatorView3);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            default:
                throw null;
        }
    }


    public EntertainmentUiTask(int step, Object callback) {
        this.step = step;
        this.callback = callback;
    }
}
