/*
 * Holds the state of one native ad slot: the current ad, its view, its container and an optional
 * loader builder. NativeAdLoadedListener sets this state on each load. populateAdView registers
 * the asset views on the ad view and copies the ad's text into them. It hides the icon, stars and
 * advertiser when absent and tints the media background from a palette of the icon. setNativeAd is
 * called only after every asset view is registered and filled.
 */
package app.adapters

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.belnotor.android.R
import com.belnotor.android.R.id as ViewIds
import com.google.android.gms.ads.formats.UnifiedNativeAd as j_2

class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The ad currently shown. The listener destroys it before storing a newly loaded one.
     */
    var nativeAd: j_2? = null

    /**
     * Reading this before the first load completes throws UninitializedPropertyAccessException.
     */
    lateinit var adView: UnifiedNativeAdView

    var adContainer: FrameLayout? = null

    /**
     * When null, populateAdView skips applying the video options.
     */
    var adLoader: AdLoader.Builder? = null

    internal class PaletteColorListener(private val adView: UnifiedNativeAdView,
            private val layout: LinearLayout)
        : Palette.PaletteAsyncListener {
        /**
         * Uses the LIGHT_VIBRANT swatch's colour. It falls back to blue_grey_400 when there is no
         * palette or no such swatch.
         */
        override fun onGenerated(palette: Palette?) {
            val mutedColor = if (palette == null) {
                ContextCompat.getColor(adView.context,
                        R.color.blue_grey_400)
            } else {
                val mutedSwatch: Palette.Swatch? = palette
                        .getSwatchForTarget(androidx.palette.graphics.Target.LIGHT_VIBRANT)
                (mutedSwatch?.rgb ?: ContextCompat.getColor(adView.context, R.color.blue_grey_400))
            }
            layout.setBackgroundColor(mutedColor)
        }

    }

    internal fun populateAdView(nativeAd: j_2,
            adView: UnifiedNativeAdView) {
        // This layout, not the MediaView, is what the palette listener tints.
        val mediaView: LinearLayout = adView.findViewById(R.id.media_bg)
        adView.setMediaView(adView.findViewById<View>(R.id.ad_media) as MediaView)
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
        adView.setBodyView(adView.findViewById(R.id.ad_body))
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById(R.id.ad_icon))
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars))
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser))

        // Each cast is non-null, so a layout without these ids or with other view types throws
        // here.
        val headlineView: TextView? = adView.getHeadlineView() as TextView
        headlineView!!.text = nativeAd.headline
        val bodyView: TextView? = adView.getBodyView() as TextView
        bodyView!!.text = nativeAd.body
        val callToActionView: Button? = adView.getCallToActionView() as Button
        callToActionView!!.text = nativeAd.callToAction

        val advertiserView: TextView? = adView.findViewById<View>(ViewIds.ad_advertiser) as TextView
        advertiserView!!.text = nativeAd.advertiser

        val icon: NativeAd.Image? = nativeAd.icon
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (icon == null) {
            adView.getIconView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getIconView() as ImageView).setImageDrawable(icon.drawable)
            adView.getIconView()!!.visibility = View.VISIBLE
        }
        // The palette is made only when the icon drawable is a BitmapDrawable. Otherwise the
        // exception is caught and the background keeps its layout colour. generate is
        // asynchronous, so the tint appears later.
        try {
            (adView.getIconView() as ImageView).let {
                ((it.drawable) as BitmapDrawable).let { biLayout ->
                    Palette.from(biLayout.bitmap).generate(PaletteColorListener(adView,
                            mediaView))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (nativeAd.starRating == null) {
            adView.getStarRatingView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getStarRatingView() as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.getStarRatingView()!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.getAdvertiserView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getAdvertiserView() as TextView).text = nativeAd.advertiser
            adView.getAdvertiserView()!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
        // Video ads start unmuted
        val videoOptionsBuilder = VideoOptions.Builder()
        videoOptionsBuilder.setStartMuted(false)
        val videoOptions = videoOptionsBuilder.build()
        val adOptionsBuilder = NativeAdOptions.Builder()
        adOptionsBuilder.setVideoOptions(videoOptions)
        val adOptions: NativeAdOptions = adOptionsBuilder.build()
        // Only changes the builder, so it affects ads loaded later, not the ad just shown.
        adLoader?.withNativeAdOptions(adOptions)
    }
}
