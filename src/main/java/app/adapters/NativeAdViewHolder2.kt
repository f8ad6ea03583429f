/*
 * Requests a Google Mobile Ads unified native ad for a RecyclerView row and shows it inside the
 * row's container once it arrives. loadNativeAd stores an AdLoader.Builder in adLoader, registers
 * callbacks and sends the request. The load callback destroys any earlier ad in nativeAd, stores
 * the new one, inflates adView and passes both to populateAdView, then swaps the container's
 * children. populateAdView registers each asset view by ID and fills it, hiding optional assets
 * that are null. nativeAd, adView and frameLayout are shared state that only the load callback
 * writes.
 */
package app.adapters

import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.belnotor.android.R

class NativeAdViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Replaced on every loadNativeAd call and read again at the end of populateAdView.
     */
    var adLoader: com.google.android.gms.ads.AdLoader.Builder? = null

    /**
     * Assigned only in the load callback, so reading it before the first ad arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adView: UnifiedNativeAdView
    var frameLayout: FrameLayout? = null
    /**
     * Kept so that the next successful load can destroy the ad it replaces.
     */
    var nativeAd: UnifiedNativeAd? = null

    /**
     * Registers the asset views so the SDK can attribute clicks and impressions, then fills them.
     * The casts assume the view types in the ad_unified layout, and a mismatch throws
     * ClassCastException.
     */
    fun populateAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)


        (adView.headlineView as TextView).setText(nativeAd.headline)
        (adView.bodyView as TextView).setText(nativeAd.body)
        (adView.callToActionView as Button).setText(nativeAd.callToAction)
        (adView.findViewById<View>(R.id.ad_advertiser) as TextView).setText(nativeAd.advertiser)

        val icon: NativeAd.Image? = nativeAd.icon

        // INVISIBLE rather than GONE keeps the slot's space, so the layout does not shift when an
        // optional asset is absent.
        if (icon == null) {
            adView.iconView.visibility = View.INVISIBLE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).setText(nativeAd.price)
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).setText(nativeAd.store)
        }

        // starRating is a Double, so it is converted to the Float that RatingBar takes.
        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }


        // Comes after every asset view is registered and filled, so the SDK receives the populated
        // view.
        adView.setNativeAd(nativeAd)
        // Builds options with video starting unmuted and attaches them to the stored builder, if
        // there is one.
        val videoOptionsBuilder = com.google.android.gms.ads.VideoOptions.Builder()
        videoOptionsBuilder.setStartMuted(false)
        val videoOptions = videoOptionsBuilder.build()
        val adOptionsBuilder = com.google.android.gms.ads.formats.NativeAdOptions.Builder()
        adOptionsBuilder.setVideoOptions(videoOptions)
        val adOptions = adOptionsBuilder.build()
        adLoader?.withNativeAdOptions(adOptions)
    }

    /**
     * holder is used only to find the container when the ad arrives, and context supplies the ad
     * unit ID and the inflater.
     */
    fun loadNativeAd(holder: RecyclerView.ViewHolder, context: Context) {
        adLoader = com.google.android.gms.ads.AdLoader.Builder(context, context.getResources().getString(R.string.nativeAd))
        // The local copy allows a smart cast to non-null, which the mutable property itself does
        // not allow.
        val builder = adLoader
        if (builder != null) {
            builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                    // Destroy the previously loaded ad before replacing it.
                    val oldAd = nativeAd
                    if (oldAd != null) {
                        try {
                            // A RemoteException is logged rather than thrown, so the new ad is
                            // still shown.
                            oldAd.destroy()
                        } catch (e: RemoteException) {
                            Log.e("Ads", "", e)
                        }
                    }
                    nativeAd = unifiedNativeAd
                    // Looked up again on each load, so a recycled holder uses its current
                    // itemView.
                    frameLayout = holder.itemView.findViewById(R.id.native_ad_container)
                    // Inflated without a parent and attached to the container with addView below.
                    adView = LayoutInflater.from(context)
                        .inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
                    populateAdView(nativeAd!!, adView)
                    // Clearing first keeps exactly one ad view in the container.
                    frameLayout!!.removeAllViews()
                    frameLayout!!.addView(adView)
                }
            })
            // Content ads are requested as well, but NoOpListener discards them.
            builder.forContentAd(NoOpListener)
            builder.withAdListener(AdLoadFailureListener())
            val loader: com.google.android.gms.ads.AdLoader? = builder.build()
            if (loader != null) {
                val requestBuilder = com.google.android.gms.ads.AdRequest.Builder()
                requestBuilder.addTestDevice("358240051111110")
                loader.loadAd(requestBuilder.build())
            }
        }
    }

    /**
     * Has an empty body, so any content ad that loads is dropped.
     */
    object NoOpListener : com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {
        override fun onContentAdLoaded(arg0: com.google.android.gms.ads.formats.NativeContentAd) {
        }
    }

    class AdLoadFailureListener : com.google.android.gms.ads.AdListener() {
        /**
         * Only logs a fixed message and leaves errorCode unused. No new request is made here.
         */
        override fun onAdFailedToLoad(errorCode: Int) {
            Log.e("UnifiedNative", "The previous native ad failed to load. Attempting to load another.")
        }
    }

}
