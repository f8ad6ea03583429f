/*
 * Each time a broadcast arrives, checks whether a mobile or Wi‑Fi network is connected and reports
 * the answer to the optional NetworkListener. If no listener has been set, the answer is dropped.
 * Losing the connection also sends a further broadcast.
 */
package com.belnotor.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log

@Suppress("DEPRECATION")
class SyncBroadcastReceiver : BroadcastReceiver() {

    var TAG = SyncBroadcastReceiver::class.java.simpleName

    interface NetworkListener {
        fun onConnectionChanged(isConnected: Boolean)
    }

    @JvmField
    var networkListener: NetworkListener? = null

    /**
     * Returns true at the first listed type whose NetworkInfo is CONNECTED and skips types with no
     * info. An empty array, no match, or any exception from the lookup gives false.
     */
    fun isNetworkConnected(context: Context, networkType: IntArray): Boolean {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            for (type in networkType) {
                val networkInfo = cm.getNetworkInfo(type)

                if (networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        } catch (e: Exception) {
            return false
        }

        return false
    }

    fun setNetworkListener(listener: NetworkListener) {
        this.networkListener = listener
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Log.i(TAG, "onReceive Called: ")
        val networkTypes = intArrayOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)
        // With mobile down and Wi‑Fi connected, the loop passes TYPE_MOBILE and returns true at
        // TYPE_WIFI.
        if (isNetworkConnected(context, networkTypes)) {
            networkListener?.onConnectionChanged(true)
        }else{
            networkListener?.onConnectionChanged(false)
            // Only the disconnected branch sends this broadcast, and its action string equals this
            // class's full name.
            context.sendBroadcast(Intent("com.belnotor.android.receiver.SyncBroadcastReceiver"))
        }
    }
}
