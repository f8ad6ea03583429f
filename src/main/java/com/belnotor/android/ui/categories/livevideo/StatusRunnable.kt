/*
 * Applies the result of a channel fetch on the main thread, chosen by mode: 0 once a response
 * arrives, 1 after items are parsed, and any other value after a parse error. It reads and writes
 * the fragment's view fields directly, and mode 1 passes fragment.items to setAdapterItems.
 */
package com.belnotor.android.ui.categories.livevideo

import android.view.View
import com.belnotor.android.R

class StatusRunnable(
    private val mode: Int,
    private val fragment: LiveVideoFragment
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (fragment.noNetworkLayout != null) {
                    val rootView = fragment.rootView
                    // Looked up again from rootView, and only when the field is already set, then
                    // hidden.
                    fragment.noNetworkLayout = rootView!!.findViewById<View>(R.id.no_network_layout)
                    fragment.noNetworkLayout!!.visibility = View.GONE
                }
                fragment.errorText?.visibility =
                    View.GONE
                fragment.swipeRefresh?.isRefreshing = false
            }
            1 -> {
                // Matches fetchChannels, which showed the indicator only when the fetch was not a
                // swipe refresh.
                if (!fragment.refreshing) {
                    fragment.loadingIndicator?.visibility =
                        View.GONE
                }
                fragment.swipeRefresh?.isRefreshing = false
                fragment.setAdapterItems(fragment.items!!)
            }
            else -> {
                if (!fragment.refreshing) {
                    fragment.loadingIndicator?.visibility =
                        View.GONE
                }
                fragment.errorText?.visibility =
                    View.VISIBLE
                fragment.swipeRefresh?.isRefreshing = false
            }
        }
    }
}
