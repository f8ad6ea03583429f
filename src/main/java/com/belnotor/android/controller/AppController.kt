/*
 * Runs once per process as the Application. onCreate stores this instance in the companion, so
 * getInstance, instance and a() return it, and then starts Firebase unless an app already exists.
 * The request queue is built on the first getRequestQueue call and reused afterwards. enqueue tags
 * each request with TAG, and the event methods all log through logEvent.
 */
package com.belnotor.android.controller

import android.app.Application
import android.util.Log
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.io.File

/**
 * The Application. The analytics events the screens report (category, action) went to a remote
 * analytics service; here they are only written to the log. The Volley queue serves the
 * notification image requests. Firebase (the push service) is started with placeholder options,
 * as the app has no project of its own: token requests then fail the library's own way.
 */
class AppController : Application() {

    private var requestQueue: RequestQueue? = null

    override fun onCreate() {
        super.onCreate()
        controller = this
        // The getApps check keeps the default app from being initialized twice, which FirebaseApp
        // refuses with an exception.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this, FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("placeholder")
                    .setProjectId("belnotor-placeholder")
                    .setGcmSenderId("000000000000")
                    .build()
            )
        }
    }

    fun getRequestQueue(): RequestQueue {
        // start() launches the queue's dispatcher threads; without it, added requests would never
        // be processed.
        if (requestQueue == null) {
            // What Volley.newRequestQueue builds, without its reference to the Apache HTTP stack.
            requestQueue = RequestQueue(DiskBasedCache(File(cacheDir, "volley")), BasicNetwork(HurlStack())).also { it.start() }
        }
        return requestQueue!!
    }

    fun <T> enqueue(request: Request<T>) {
        // A shared tag lets cancelAll(TAG) on the queue drop every request sent through here at
        // once.
        request.tag = TAG
        getRequestQueue().add(request)
    }

    fun logEvent(category: String, action: String) {
        Log.i(TAG, "event $category/$action")
    }

    fun trackEvent(category: String, action: String) = logEvent(category, action)

    fun track(category: String, action: String) = logEvent(category, action)

    fun a(category: String, action: String) = logEvent(category, action)

    companion object {
        const val TAG = "AppController"

        private var controller: AppController? = null

        // Returns null until onCreate has run.
        @JvmStatic
        fun getInstance(): AppController? = controller

        @JvmStatic
        fun instance(): AppController? = controller

        @JvmStatic
        fun a(): AppController? = controller
    }
}
