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
import app.feed.callback.ViewIds
import a.i.b.c.h.a.m3
import a.i.b.c.h.a.n1
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.belnotor.android.R
import i.w.a.b.d
import a.i.b.c.a.q.j_2

class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var nativeAd: j_2? = null

    lateinit var adView: UnifiedNativeAdView

    var adContainer: FrameLayout? = null

    var adLoader: a.i.b.c.a.c.a_2? = null

    internal class PaletteColorListener(private val adView: UnifiedNativeAdView,
            private val layout: LinearLayout)
        : d {
        override fun a(palette: i.w.a.b?) {
            // A null palette and a palette without a muted swatch both fall back to blue_grey_400.
            val mutedColor = if (palette == null) {
                i.i.f.a_2.a(adView.context,
                        R.color.blue_grey_400)
            } else {
                val mutedSwatch: i.w.a.b.e? = palette
                        .a(i.w.a.c.e)
                (mutedSwatch?.d ?: i.i.f.a_2.a(adView.context, R.color.blue_grey_400))
            }
            layout.setBackgroundColor(mutedColor)
        }

    }

    internal fun populateAdView(nativeAd: j_2,
            adView: UnifiedNativeAdView) {
        val mediaView: LinearLayout = adView.findViewById(R.id.media_bg)
        // Asset views must be registered here before the getters below read them back.
        adView.setMediaView(adView.findViewById<View>(R.id.ad_media) as MediaView)
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
        adView.setBodyView(adView.findViewById(R.id.ad_body))
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById(R.id.ad_icon))
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars))
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser))

        val headlineView: TextView? = adView.getHeadlineView() as TextView
        headlineView!!.text = nativeAd.d()
        val bodyView: TextView? = adView.getBodyView() as TextView
        bodyView!!.text = nativeAd.b()
        val callToActionView: Button? = adView.getCallToActionView() as Button
        callToActionView!!.text = nativeAd.c()

        val advertiserView: TextView? = adView.findViewById<View>(ViewIds.ad_advertiser) as TextView
        advertiserView!!.text = nativeAd.a()

        // The cast throws ClassCastException unless the ad is an m3.
        val icon: n1? = (nativeAd as m3).c
        if (icon == null) {
            adView.getIconView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getIconView() as ImageView).setImageDrawable(icon.b_3)
            adView.getIconView()!!.visibility = View.VISIBLE
        }
        // A missing icon, or one that is not a BitmapDrawable, fails the cast here. The exception
        // is caught, so the background simply keeps its current colour.
        try {
            (adView.getIconView() as ImageView).let {
                ((it.drawable) as BitmapDrawable).let { biLayout ->
                    i.w.a.b.a(biLayout.bitmap).a(PaletteColorListener(adView,
                            mediaView))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (nativeAd.f() == null) {
            adView.getStarRatingView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getStarRatingView() as RatingBar).rating = nativeAd.f()!!.toFloat()
            adView.getStarRatingView()!!.visibility = View.VISIBLE
        }
        if (nativeAd.a() == null) {
            adView.getAdvertiserView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getAdvertiserView() as TextView).text = nativeAd.a()
            adView.getAdvertiserView()!!.visibility = View.VISIBLE
        }
        // Called only after every asset view is filled.
        adView.setNativeAd(nativeAd)
        // Video ads start unmuted
        val videoOptionsBuilder = a.i.b.c.a.o_2.a_2()
        videoOptionsBuilder.a = false
        val videoOptions = a.i.b.c.a.o_2(videoOptionsBuilder, null)
        val adOptionsBuilder = a.i.b.c.a.q.c.a_2()
        adOptionsBuilder.e = videoOptions
        val adOptions: a.i.b.c.a.q.c = adOptionsBuilder.a()
        // Skipped when adLoader is null.
        adLoader?.a(adOptions)
    }
}
