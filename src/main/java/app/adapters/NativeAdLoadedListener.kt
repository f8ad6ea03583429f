/*
 * Called when a native ad finishes loading. It destroys the holder's previous ad and stores the
 * new one, then inflates a fresh unified ad layout. populateAdView fills that layout, and it
 * replaces whatever the holder's native_ad_container showed.
 */
package app.adapters

import android.content.Context
import android.os.RemoteException
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.belnotor.android.R

class NativeAdLoadedListener(private val adHolder: NativeAdViewHolder, private val viewHolder: RecyclerView.ViewHolder, private val context: Context?) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd?) {
        val oldAd = adHolder.nativeAd
        if (oldAd != null) {
            try {
                oldAd.destroy()
            } catch (e: RemoteException) {
                Log.e("Ads", "", e)
            }
        }
        adHolder.nativeAd = nativeAd
        adHolder.adContainer = viewHolder.itemView
                .findViewById(R.id.native_ad_container)
        // Inflates with a null parent so the view can be added to the container below.
        adHolder.adView = LayoutInflater.from(context).inflate(R.layout.fullpage_ad_unified, null) as UnifiedNativeAdView
        // Throws if the callback delivers a null ad.
        adHolder.populateAdView(adHolder.nativeAd!!, adHolder.adView)
        // Clears the container first so it holds only the newest ad view.
        adHolder.adContainer!!.removeAllViews()
        adHolder.adContainer!!.addView(adHolder.adView)
    }
}
