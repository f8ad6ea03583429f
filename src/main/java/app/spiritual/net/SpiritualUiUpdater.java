/*
 * Runnable posted to the UI thread by SpiritualNewsCallback, with the action chosen by mode. Every
 * mode hides the activity's loading spinner; mode 1 also loads and shows the news list.
 */
package app.spiritual.net;

import com.belnotor.android.ui.spiritual.SpiritualActivity;
import com.wang.avi.AVLoadingIndicatorView;

import kotlin.jvm.internal.Intrinsics;

public final class SpiritualUiUpdater implements Runnable {
    /**
     * Declared as Object, but every branch casts it to SpiritualNewsCallback, so passing any other
     * owner raises ClassCastException.
     */
    public final Object owner;

    @Override
    public final void run() {
        // Modes 0 and 2 only hide the spinner, after the first parse and on a parse error
        // respectively; mode 1 is the success path.
        switch (mode) {
            case 0: {
                AVLoadingIndicatorView aviRight = ((SpiritualNewsCallback) this.owner).activity.loadingView;
                if (aviRight == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ((SpiritualNewsCallback) this.owner).activity.hideLoading(aviRight);
                return;
            }

            case 1: {
                AVLoadingIndicatorView aviRight = ((SpiritualNewsCallback) this.owner).activity.loadingView;
                if (aviRight == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ((SpiritualNewsCallback) this.owner).activity.hideLoading(aviRight);
                SpiritualActivity spiritualActivity = ((SpiritualNewsCallback) this.owner).activity;
                // loadNews builds the list from the activity's items, and showNews displays it.
                SpiritualActivity.showNews(spiritualActivity, spiritualActivity.loadNews(spiritualActivity.items));
                return;
            }

            case 2: {
                AVLoadingIndicatorView aviRight = ((SpiritualNewsCallback) this.owner).activity.loadingView;
                if (aviRight == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ((SpiritualNewsCallback) this.owner).activity.hideLoading(aviRight);
                return;
            }

            default:
                // A mode outside 0 to 2 throws NullPointerException, because throw null throws
                // one.
                throw null;
        }
    }

    /**
     * Set once in the constructor by the callback, which passes 0, 1 or 2.
     */
    public final int mode;

    public SpiritualUiUpdater(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
}
