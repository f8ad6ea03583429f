/*
 * Listens for ad load failures and only writes an error line to the log.
 */
package app.adapters;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public final class AdFailListener extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("UnifiedNative", "The previous native ad failed to load. Attempting to load another.");
    }

}
