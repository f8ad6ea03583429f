/*
 * Handles connectivity broadcasts by querying the active network on each one and running exactly
 * one of two assignable callbacks, connected or disconnected.
 */
package app.network.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkReceiver : BroadcastReceiver() {

    /**
     * Both callbacks default to no-ops, so the receiver works before they are assigned.
     */
    var disconnectedAction: () -> Unit = {}
    var connectedAction: () -> Unit = {}

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null active network counts as disconnected.
        if (null != activeNetwork && activeNetwork.isConnected)
            connectedAction()
        else {
            disconnectedAction()
        }
    }
}
