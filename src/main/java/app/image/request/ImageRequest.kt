/*
 * Downloads an image with a Volley GET request, decodes it into a Bitmap that fits maxWidth and
 * maxHeight according to the scale type, and shows the result as a big-picture notification.
 * Volley calls parseNetworkResponse on a worker thread, and it hands off to doParse while holding
 * a class-wide lock. doParse reads the image bounds first, picks a power-of-two sample size, then
 * scales exactly if the sampled bitmap is still too large. cancel and deliverResponse both go
 * through listenerLock, so a cancelled request delivers nothing.
 */
package app.image.request

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyLog
import app.media.BitmapListener
import com.android.volley.toolbox.HttpHeaderParser
import kotlin.math.min

open class ImageRequest(
    url: String?,
    var listener: Response.Listener<Bitmap>?,
    val maxWidth: Int,
    val maxHeight: Int,
    val scaleType: ImageView.ScaleType?,
    val config: Bitmap.Config?,
    errorListener: Response.ErrorListener?
) : Request<Bitmap>(Request.Method.GET, url, errorListener) {

    /**
     * Guards listener, because cancel and deliverResponse can run on different threads.
     */
    val listenerLock = Any()

    init {

        // The timeout starts at 1000 ms with 2 retries and a backoff multiplier of 2, so Volley
        // waits 1000, then 3000, then 9000 ms.
        setRetryPolicy(DefaultRetryPolicy(
            1000, 2,
            2f
        ))
    }

    override fun getPriority(): Request.Priority {
        return Request.Priority.LOW
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<Bitmap> {
        // The lock is shared by every instance, so only one decode runs at a time, which caps the
        // memory used for bitmaps.
        synchronized(decodeLock) {
            return try {
                doParse(response)
            } catch (e: OutOfMemoryError) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.size, url)
                Response.error<Bitmap>(ParseError(e))
            }
        }
    }

    override fun cancel() {
        super.cancel()
        synchronized(listenerLock) {
            // After cancel, any response still in flight finds a null listener and is dropped.
            listener = null
        }
    }

    override fun deliverResponse(bitmap: Bitmap?) {
        val listener: Response.Listener<Bitmap>?
        synchronized(listenerLock) {
            // The listener is copied under the lock and used outside it, so cancel cannot null it
            // between the check and the use.
            listener = this.listener
        }
        if (listener != null) {
            // show the image in a notification
            val bitmapListener = listener as BitmapListener
            val style = bitmapListener.style
            style.bigPicture(bitmap)
            style.bigLargeIcon(bitmapListener.bitmap)
            style.setBigContentTitle(bitmapListener.title)
            style.setSummaryText(bitmapListener.text)
            bitmapListener.notification!!.setStyle(bitmapListener.builder)
            val builder = bitmapListener.notification!!
            builder.setPriority(-1)
            builder.setAutoCancel(true)
            val notificationManager =
                bitmapListener.context.getSystemService("notification") as NotificationManager
            // The id is always 0, so each new image replaces the notification posted before it.
            notificationManager.notify(0, bitmapListener.notification!!.build())
        }
    }

    fun doParse(response: NetworkResponse): Response<Bitmap> {
        val data = response.data
        val decodeOptions = BitmapFactory.Options()
        var bitmap: Bitmap? = null
        // When both limits are zero there is no size limit, and the image is decoded at full size
        // in the requested config.
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = config
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, decodeOptions)
        } else {
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            decodeOptions.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(data, 0, data.size, decodeOptions)
            val actualWidth = decodeOptions.outWidth
            val actualHeight = decodeOptions.outHeight

            val desiredWidth = getResizedDimension(
                maxWidth, maxHeight,
                actualWidth, actualHeight, scaleType
            )
            // Height uses the same rule with the primary and secondary roles swapped.
            val desiredHeight = getResizedDimension(
                maxHeight, maxWidth,
                actualHeight, actualWidth, scaleType
            )
            decodeOptions.inJustDecodeBounds = false
            // largest power of two that keeps the image at least as big as desired
            val ratio = min(
                actualWidth.toDouble() / desiredWidth,
                actualHeight.toDouble() / desiredHeight
            )
            // For a 1000x800 image with a desired 300x240, the ratio is 3.33, so n stops at 2 and
            // the decode yields about 500x400.
            var n = 1.0f
            while (n * 2 <= ratio) {
                n *= 2.0f
            }
            decodeOptions.inSampleSize = n.toInt()
            val tempBitmap =
                BitmapFactory.decodeByteArray(data, 0, data.size, decodeOptions)

            // If the sampled bitmap is still larger than desired, it is scaled to the exact size
            // and the intermediate bitmap is recycled.
            if (tempBitmap != null && (tempBitmap.width > desiredWidth || tempBitmap.height > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(
                    tempBitmap, desiredWidth,
                    desiredHeight, true
                )

                tempBitmap.recycle()
            } else {
                bitmap = tempBitmap
            }
        }

        return if (bitmap == null) {
            // A null decode, meaning undecodable data, becomes a ParseError.
            Response.error<Bitmap>(ParseError(response))
        } else {
            Response.success(
                bitmap,
                HttpHeaderParser.parseCacheHeaders(response)
            )
        }
    }

    companion object {

        val decodeLock = Any()

        /**
         * Returns one side of the target size. For FIT_XY it takes the maximum. For CENTER_CROP it
         * grows the side until the other side covers its maximum. Otherwise it shrinks the side
         * until the other side fits. For example, with max 300x300 and an actual 1000x500, the
         * ratio is 0.5, so the fit result is 300 and the crop result is 600.
         */
        fun getResizedDimension(
            maxPrimary: Int, maxSecondary: Int, actualPrimary: Int,
            actualSecondary: Int, scaleType: ImageView.ScaleType?
        ): Int {

            // If no dominant value at all, just return the actual.
            if (maxPrimary == 0 && maxSecondary == 0) {
                return actualPrimary
            }

            // If ScaleType.FIT_XY fill the whole rectangle, ignore ratio.
            return if (scaleType == ImageView.ScaleType.FIT_XY) {
                if (maxPrimary == 0) {
                    actualPrimary
                } else maxPrimary
            } else {

                // If primary is unspecified, scale primary to match secondary's scaling ratio.
                if (maxPrimary == 0) {
                    // For example, with maxSecondary 200 and an actual 400x800 (primary 400), the
                    // ratio is 0.25 and the result is 100.
                    val ratio = maxSecondary.toDouble() / actualSecondary
                    return (actualPrimary * ratio).toInt()
                }

                if (maxSecondary == 0) {
                    return maxPrimary
                }

                val ratio = actualSecondary.toDouble() / actualPrimary
                var resized = maxPrimary
                if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                    if (resized * ratio < maxSecondary) {
                        resized = (maxSecondary / ratio).toInt()
                    }
                    return resized
                }

                if (resized * ratio > maxSecondary) {
                    resized = (maxSecondary / ratio).toInt()
                }
                resized
            }
        }
    }
}
