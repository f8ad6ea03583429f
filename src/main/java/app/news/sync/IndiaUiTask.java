/*
 * Performs one UI step for IndiaCallback on the main thread, chosen by step. Steps 0 and 2 only
 * hide the loading indicator through the activity's hideLoader. Step 1 also refreshes the adapter
 * with the list built from trendingItems. callback is typed as Object and cast to IndiaCallback in
 * each case, so another type fails with a ClassCastException. A null indicator throws a
 * NullPointerException in every step, and an unknown step throws one from the default branch.
 */
package app.news.sync;

import com.belnotor.android.ui.categories.IndiaActivity;
import com.wang.avi.AVLoadingIndicatorView;

import kotlin.jvm.internal.Intrinsics;

public final class IndiaUiTask implements Runnable {
    // 0: response received, 1: items stored, 2: parsing failed
    public final int step;
    public final Object callback;

    @Override
    public final void run() {
        switch (step) {
            case 0:
                IndiaActivity activity = ((IndiaCallback) callback).activity;
                AVLoadingIndicatorView avLoadingIndicatorView = activity.loadingIndicator;
                if (avLoadingIndicatorView != null) {
                    activity.hideLoader(avLoadingIndicatorView);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 1:
                AVLoadingIndicatorView avLoadingIndicatorView2 = ((IndiaCallback) callback).activity.loadingIndicator;
                if (avLoadingIndicatorView2 != null) {
                    ((IndiaCallback) callback).activity.hideLoader(avLoadingIndicatorView2);
                    IndiaActivity indiaActivity = ((IndiaCallback) callback).activity;
                    IndiaActivity.refreshAdapter(indiaActivity, indiaActivity.buildItemList(indiaActivity.trendingItems));
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            case 2:
                AVLoadingIndicatorView avLoadingIndicatorView3 = ((IndiaCallback) callback).activity.loadingIndicator;
                if (avLoadingIndicatorView3 != null) {
                    ((IndiaCallback) callback).activity.hideLoader(avLoadingIndicatorView3);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            default:
                throw null;
        }
    }


    public IndiaUiTask(int step, Object callback) {
        this.step = step;
        this.callback = callback;
    }
}
