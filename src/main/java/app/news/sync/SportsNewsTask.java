/*
 * Runnable that SportsNewsCallback posts to the UI thread to apply one outcome, chosen by type.
 * Codes 0 and 2 only hide the sports activity's loader. Code 1 also refreshes the sports list with
 * the result of getNews on the activity's trendingList.
 */
package app.news.sync;

import com.belnotor.android.ui.categories.SportsActivity;
import com.wang.avi.AVLoadingIndicatorView;

import kotlin.jvm.internal.Intrinsics;

public final class SportsNewsTask implements Runnable {

    /**
     * 0 means the root parsed, 1 means all items were processed, and 2 means the top-level JSON
     * failed; any other value throws in run.
     */
    public final int type;
    /**
     * Declared as Object but cast to SportsNewsCallback in every case, so any other type causes a
     * ClassCastException in run.
     */
    public final Object callback;

    public SportsNewsTask(int type, Object callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                final SportsActivity activity = ((SportsNewsCallback) callback).activity;
                AVLoadingIndicatorView loader = activity.loadingView;
                // A null loadingView ends in a NullPointerException on the UI thread instead of
                // being ignored.
                if (loader != null) {
                    activity.hideLoader(loader);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 1:
                final SportsActivity activity2 = ((SportsNewsCallback) callback).activity;
                AVLoadingIndicatorView loader2 = activity2.loadingView;
                if (loader2 != null) {
                    activity2.hideLoader(loader2);
                    final SportsActivity activity3 = ((SportsNewsCallback) callback).activity;
                    // The refresh runs after the loader is hidden, using data the callback has
                    // already saved.
                    SportsActivity.refreshSports(activity3, activity3.getNews(activity3.trendingList));
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 2:
                final SportsActivity activity4 = ((SportsNewsCallback) callback).activity;
                AVLoadingIndicatorView loader3 = activity4.loadingView;
                if (loader3 != null) {
                    activity4.hideLoader(loader3);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            default:
                // An unknown type reaches throw null, which raises a NullPointerException.
                throw null;
        }
    }
}
