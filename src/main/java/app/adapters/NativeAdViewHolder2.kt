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
import app.feed.callback.ViewIds
import a.i.b.c.a.q.j_2
import a.i.b.c.h.a.m3
import a.i.b.c.h.a.n1
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.belnotor.android.R

class NativeAdViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    var adLoader: a.i.b.c.a.c.a_2? = null

    lateinit var adView: UnifiedNativeAdView
    var frameLayout: FrameLayout? = null
    var nativeAd: j_2? = null

    fun populateAdView(
        nativeAd: j_2,
        adView: UnifiedNativeAdView
    ) {
        // Each asset view must exist in the layout with the expected type; these casts and the
        // ones below throw if an id is missing.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)


        (adView.headlineView as TextView).setText(nativeAd.d())
        (adView.bodyView as TextView).setText(nativeAd.b())
        (adView.callToActionView as Button).setText(nativeAd.c())
        (adView.findViewById<View>(ViewIds.ad_advertiser) as TextView).setText(nativeAd.a())

        // The cast throws ClassCastException if the ad is not an m3.
        val icon: n1? = (nativeAd as m3).c

        if (icon == null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // an ad has no icon.
            adView.iconView.visibility = View.INVISIBLE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.b_3)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.e() == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.GONE
            (adView.priceView as TextView).setText(nativeAd.e())
        }

        if (nativeAd.g() == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.GONE
            (adView.storeView as TextView).setText(nativeAd.g())
        }

        if (nativeAd.f() == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.f().toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.a() == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.a()
            adView.advertiserView.visibility = View.VISIBLE
        }


        // The ad is attached only after every asset view is registered and filled.
        adView.nativeAd = nativeAd
        val videoOptionsBuilder = a.i.b.c.a.o_2.a_2()
        videoOptionsBuilder.a = false
        val videoOptions = a.i.b.c.a.o_2(videoOptionsBuilder, null)
        val adOptionsBuilder = a.i.b.c.a.q.c.a_2()
        adOptionsBuilder.e = videoOptions
        val adOptions = adOptionsBuilder.a()
        // Does nothing until loadNativeAd has created adLoader.
        adLoader?.a(adOptions)
    }

    fun loadNativeAd(holder: RecyclerView.ViewHolder, context: Context) {
        adLoader = a.i.b.c.a.c.a_2(context, context.getResources().getString(R.string.nativeAd))
        val builder = adLoader
        if (builder != null) {
            builder.a(object : j_2.a_2 {
                override fun a(unifiedNativeAd: j_2) {
                    // Destroy the previously loaded ad before replacing it.
                    val oldAd = nativeAd
                    if (oldAd != null) {
                        try {
                            (oldAd as m3).a_5.destroy()
                        } catch (e: RemoteException) {
                            a.i.b.b.r0.a_2.c("", e)
                        }
                    }
                    nativeAd = unifiedNativeAd
                    // The container is looked up on every load, so the ad goes into whichever item
                    // view the holder has at that time.
                    frameLayout = holder.itemView.findViewById(R.id.native_ad_container)
                    // Inflated with no parent; it is attached to the container below.
                    adView = LayoutInflater.from(context)
                        .inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
                    populateAdView(nativeAd!!, adView)
                    // Clearing first keeps exactly one ad view in the container when a new ad
                    // replaces the old one.
                    frameLayout!!.removeAllViews()
                    frameLayout!!.addView(adView)
                }
            })
            builder.a(NoOpListener)
            builder.a(AdLoadFailureListener())
            // The request is sent only if a loader is built; otherwise nothing is loaded.
            val loader: a.i.b.c.a.c? = builder.a()
            if (loader != null) {
                val requestBuilder = a.i.b.c.a.d.a_2()
                requestBuilder.a("358240051111110")
                loader.a(requestBuilder.a())
            }
        }
    }

    object NoOpListener : a.i.b.c.a.q.f.a_2 {
        override fun a(arg0: a.i.b.c.a.q.f) {
        }
    }

    class AdLoadFailureListener : a.i.b.c.a.b() {
        override fun a(errorCode: Int) {
            // Only logs; errorCode is not used and no new load is started here.
            Log.e("UnifiedNative", "The previous native ad failed to load. Attempting to load another.")
        }
    }

}
