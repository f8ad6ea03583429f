/*
 * Runnable that WorldNewsCallback posts to the UI thread to apply one outcome, chosen by type.
 * Codes 0 and 2 only hide the world activity's loader. Code 1 also fills the adapter with the
 * result of getNews on the activity's trendingList.
 */
package app.news.sync;

import com.belnotor.android.ui.categories.WorldNewsActivity;
import com.wang.avi.AVLoadingIndicatorView;

import kotlin.jvm.internal.Intrinsics;

public final class WorldNewsTask implements Runnable {

    /**
     * Typed as Object but cast to WorldNewsCallback in every case, so passing anything else fails
     * with a ClassCastException in run.
     */
    public final Object callback;

    public WorldNewsTask(int type, Object callback) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * 0 means the root parsed, 1 means items were processed, and 2 means the top-level parse
     * failed; other values throw.
     */
    public final int type;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                WorldNewsActivity activity = ((WorldNewsCallback) callback).activity;
                AVLoadingIndicatorView loader = activity.loadingView;
                // A null loadingView raises a NullPointerException on the UI thread.
                if (loader != null) {
                    activity.hideLoader(loader);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 1:
                WorldNewsActivity activity2 = ((WorldNewsCallback) callback).activity;
                AVLoadingIndicatorView loader2 = activity2.loadingView;
                if (loader2 != null) {
                    activity2.hideLoader(loader2);
                    WorldNewsActivity current = ((WorldNewsCallback) callback).activity;
                    // Runs after the loader is hidden and reads the rows the callback has already
                    // saved.
                    WorldNewsActivity.populateAdapter(current, current.getNews(current.trendingList));
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            case 2:
                WorldNewsActivity activity3 = ((WorldNewsCallback) callback).activity;
                AVLoadingIndicatorView loader3 = activity3.loadingView;
                if (loader3 != null) {
                    activity3.hideLoader(loader3);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            default:
                // Any other type reaches throw null, which raises a NullPointerException.
                throw null;
        }
    }
}
