/*
 * Shows a list of live channels loaded as JSON over HTTP, with pull-to-refresh and a no-network
 * layout with a retry button. onViewCreated finds the views, creates an empty items list and an
 * adapter, and registers a connectivity receiver; onActivityCreated then dereferences those views,
 * so it must run after them, and either starts the first fetch or shows the no-network layout.
 * fetchChannels enqueues an OkHttp request whose callback runs off the main thread: it rebuilds
 * items there and posts StatusRunnable modes 0, 1 and 2 to the UI thread, where mode 1 attaches
 * the list through setAdapterItems. The refreshing flag decides whether the full-screen loading
 * indicator is used or only the swipe spinner.
 */
package com.belnotor.android.ui.categories.livevideo

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.news.adapter.ItemAdapter
import app.media.ApiConfig
import app.media.AppSettings
import app.media.BaseFragment
import app.model.LiveVideoController
import app.livevideo.player.FullScreenViewModel as LiveVideoViewModel
import com.belnotor.android.R
import com.belnotor.android.controller.AppController
import com.belnotor.android.receiver.SyncBroadcastReceiver
import com.wang.avi.AVLoadingIndicatorView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import androidx.lifecycle.ViewModelProviders
import java.io.IOException

class LiveVideoFragment : BaseFragment(), View.OnClickListener, SyncBroadcastReceiver.NetworkListener {

    /**
     * Shared list filled by the HTTP callback and read by StatusRunnable and the adapter; null
     * until onViewCreated runs.
     */
    var items: ArrayList<LiveVideoController>? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * True only while a swipe started the fetch, so the loading indicator stays hidden and the
     * swipe spinner shows progress instead.
     */
    var refreshing = false
    var loadingIndicator: AVLoadingIndicatorView? = null
    var errorText: TextView? = null
    var recyclerView: RecyclerView? = null
    /**
     * Channels added since the last separator; reset per response and per separator.
     */
    var loadedCount = 0
    lateinit var recyclerViewAdapter: ItemAdapter
    var noNetworkLayout: View? = null
    private var receiver: SyncBroadcastReceiver? = null
    private var tryAgainButton: Button? = null
    private lateinit var appInfo: AppSettings

    /**
     * Kept so StatusRunnable can look views up again by id.
     */
    var rootView: View? = null

    override fun onConnectionChanged(connected: Boolean) {

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)
        // Must be set before fetchChannels, which reads its apiKey for the Authorization header.
        appInfo = AppSettings(context!!)

        val viewModel: LiveVideoViewModel =
            ViewModelProviders.of(this).get(LiveVideoViewModel::class.java)



        if (isNetworkAvailable()) {
            swipeRefresh!!.visibility = View.VISIBLE

            recyclerView!!.visibility = View.VISIBLE

            noNetworkLayout!!.visibility = View.GONE
            refreshing = false
            // Fetch only when nothing has been loaded for the current view yet.
            if (items?.size!! < 1) {
                fetchChannels()
            }
        } else {
            swipeRefresh!!.visibility = View.GONE

            recyclerView!!.visibility = View.GONE

            noNetworkLayout!!.visibility = View.VISIBLE
            errorText?.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
    }

    // Registered in onViewCreated, so unregistered once per view.
    override fun onDestroyView() {
        super.onDestroyView()
        context!!.unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only on first display.
        AppController.getInstance()!!.logEvent("live_tv", "live_tv_page")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        rootView = inflater.inflate(R.layout.live_video_fragment, container, false)
        return rootView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar2)
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity?)!!.supportActionBar!!.title = "Live News"

        recyclerView = view.findViewById(R.id.recycler_view)

        loadingIndicator = view.findViewById(R.id.indigator)
        errorText = view.findViewById(R.id.errortxt)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        noNetworkLayout = view.findViewById(R.id.no_network_layout)
        tryAgainButton = view.findViewById(R.id.try_again_btn)
        // A fresh list per view, so each recreated view starts empty and onActivityCreated
        // triggers a fetch.
        items = ArrayList()



        tryAgainButton!!.setOnClickListener(this)

        recyclerView!!.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = layoutManager;

        // Created but not attached here; the RecyclerView only gets an adapter in setAdapterItems.
        recyclerViewAdapter = ItemAdapter(context!!, items!!,lifecycle)

        receiver = SyncBroadcastReceiver()
        receiver!!.setNetworkListener(this)
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // This fragment is the receiver's listener for connectivity broadcasts.
        context!!.registerReceiver(receiver, intentFilter)
        swipeRefresh!!
            .setOnRefreshListener {
                // Set before fetching so fetchChannels and StatusRunnable leave the loading
                // indicator alone.
                this.refreshing = true
                fetchChannels()
            }


    }

    private fun fetchChannels() {
        if (!refreshing) {
            loadingIndicator!!.visibility = View.VISIBLE
        }
        // The URL comes from ApiConfig; the same JSON headers and API key are sent on every fetch.
        val api = ApiConfig(context!!)
        val request: Request = Request.Builder()
            .url(api.getLiveTvUrl())
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .addHeader("Authorization", appInfo.apiKey)
            .build()
        val httpClient = OkHttpClient()
        val call: Call = httpClient.newCall(request)

        // The callback runs on an OkHttp worker thread, so every view change goes through
        // runOnUiThread, and activity?. drops the update when the fragment is no longer attached.
        call.enqueue(
            object :
                Callback {
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // The body can be read only once, so it is kept as a string for parsing.
                        val responseBody = response.body!!.string()

                        // Mode 0 hides the no-network and error views and stops the swipe spinner
                        // before parsing starts.
                        activity?.runOnUiThread(StatusRunnable(0, this@LiveVideoFragment))

                        // The previous result is replaced, and grouping restarts from zero.
                        items?.clear()
                        loadedCount = 0
                        val jsonArray = JSONArray(responseBody)
                        var jsonObject = JSONObject()
                        val jsonArrayLength = jsonArray.length()
                        for (i in 0 until jsonArrayLength) {
                            jsonObject = jsonArray[i] as JSONObject
                            // Read per object, so the separator interval follows each entry's own
                            // value.
                            val count = jsonObject.getInt("count")
                            // Type 1 marks a channel row.
                            val controller = LiveVideoController(
                                jsonObject.getString("site"),
                                jsonObject.getString("logo"),
                                jsonObject.getString("url"),
                                jsonObject.getString("player"),
                                1,
                            )

                            items!!.add(controller)

                            loadedCount += 1


                            // after every "count" channels a separator item (type 2) is inserted
                            if (loadedCount == count) {
                                loadedCount = 0
                                val controller2 = LiveVideoController(
                                    null,
                                    null,
                                    null,
                                    null,
                                    2,
                                )

                                items!!.add(controller2)
                            }
                        }

                        // Mode 1 hides the indicator if it was shown and hands the rebuilt list to
                        // the adapter.
                        activity?.runOnUiThread(StatusRunnable(1, this@LiveVideoFragment))
                    } catch (e: JSONException) {
                        // Missing keys or a body that is not a JSON array end here, and mode 2
                        // shows the error text.
                        activity?.runOnUiThread(StatusRunnable(2, this@LiveVideoFragment))
                        e.printStackTrace()
                    }
                }

                // A network failure switches to the no-network layout, so the retry button becomes
                // the way to load again.
                override fun onFailure(call: Call, e: IOException) {
                    try {
                        Log.w("failure Response", e.message.toString())
                        activity?.runOnUiThread(Runnable {

                            loadingIndicator!!.visibility = View.GONE
                            swipeRefresh?.visibility = View.GONE
                            recyclerView!!.visibility = View.GONE
                            noNetworkLayout!!.visibility = View.VISIBLE
                            swipeRefresh?.isRefreshing = false
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Builds a new adapter on each call instead of updating the existing one, then attaches it to
     * the RecyclerView.
     */
    fun setAdapterItems(items: ArrayList<LiveVideoController>) {
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter =
                ItemAdapter(context!!, items,lifecycle)
            recyclerView!!.adapter = recyclerViewAdapter
            recyclerViewAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Retry resets refreshing so the loading indicator is shown, and fetches only when a network
     * is available; otherwise it shows a toast.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.try_again_btn) if (isNetworkAvailable()) {
            swipeRefresh?.visibility = View.VISIBLE
            recyclerView!!.visibility = View.VISIBLE
            noNetworkLayout!!.visibility = View.GONE
            refreshing = false
            fetchChannels()
        } else {
            Toast.makeText(context, "No Internet Connection...!", Toast.LENGTH_LONG).show()
        }
    }
}
