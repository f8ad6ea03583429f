/*
 * Shows a vertically paged feed of sports items whose content comes from CommonViewModel. onCreate
 * picks the theme from AppSettings, attaches a NewsAdapter to a ViewPager2 and observes the
 * model's sports live data, so each emission replaces trendingList and the adapter's data. When a
 * connection is present, onCreate and the reload view each build the same OkHttp request to the
 * api/sports path and hand its response to SportsNewsCallback. Item download and share events
 * arrive through the ItemListener and LoadCallback methods. A download-complete receiver
 * registered at the end of onCreate is unregistered in onDestroy.
 */
package com.belnotor.android.ui.categories

import com.google.android.exoplayer2.SimpleExoPlayer
import android.app.DownloadManager
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.belnotor.android.R
import app.news.adapter.NewsAdapter
import app.callback.LoadCallback
import app.media.ApiConfig
import app.media.AppSettings
import app.media.PermissionHelper
import app.media.VideoDownloadActivity
import com.belnotor.android.download.DownloadManagerReceiver
import app.news.model.TrendingEntity
import app.listener.ItemListener
import app.ui.transition.PageTransformer
import app.news.sync.CommonViewModel
import app.news.sync.SportsNewsCallback
import com.wang.avi.AVLoadingIndicatorView
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The activity acts as the item listener and the load callback, so it passes itself to the adapter
 * and to the download receiver instead of creating separate handlers.
 */
class SportsActivity : VideoDownloadActivity(), ItemListener, LoadCallback {

    lateinit var adapter: NewsAdapter
    private lateinit var commonViewModel: CommonViewModel
    lateinit var pager: ViewPager2
    lateinit var latestView: RelativeLayout
    lateinit var moveTop: TextView
    lateinit var loadingIndicator: AVLoadingIndicatorView
    /**
     * Exposed as a Java field; after onCreate it refers to the same indicator as loadingIndicator.
     */
    @JvmField var loadingView: AVLoadingIndicatorView? = null
    internal lateinit var noNetworkLayout: View
    /**
     * Counts page selections made while offline since the last successful try-again; once it
     * passes five, the pager is replaced by the offline layout.
     */
    var offlinePageCount = 0
    private lateinit var tryAgainButton: AppCompatButton
    private var player: SimpleExoPlayer? = null
    lateinit var preferences: AppSettings
    private var downloadReceiver: DownloadManagerReceiver? = null
    /**
     * Created on the first findCachedView call and filled one id at a time as views are looked up.
     */
    private var viewCache: HashMap<Int, View>? = null
    var tag = "SportsActivity"

    @JvmField
    var trendingList = ArrayList<TrendingEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate and setContentView, so it is already in force
        // when the layout is inflated.
        preferences = AppSettings(this)
        if (preferences.isNightMode()) {
            setTheme(R.style.AppTheme_Base_Night)
        } else {
            setTheme(R.style.AppTheme_Base_Light)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sports)
        pager = findViewById(R.id.sports)
        latestView = findViewById(R.id.latest_view)
        moveTop = findViewById(R.id.move_top)
        // The model is scoped to this activity, so every caller that goes through getViewModel
        // shares the same instance.
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)

        pager.orientation = ViewPager2.ORIENTATION_VERTICAL

        pager.setPageTransformer(PageTransformer())

        val progressBar = findViewById<ProgressBar>(R.id.progress)
        this.noNetworkLayout = findViewById(R.id.no_network_layout)
        tryAgainButton = findViewById(R.id.try_again_btn)

        loadingIndicator = findViewById(R.id.indigator)
        loadingView = loadingIndicator

        pager.overScrollMode = View.OVER_SCROLL_NEVER
        // The activity fills three argument positions and the lifecycle goes last; player is still
        // null at this point.
        adapter = NewsAdapter(
                this,
                trendingList,
                commonViewModel,
                this,
                player,
                this,
                lifecycle
        )

        pager.adapter = adapter
        // Seeds trendingList from whatever list the model already holds, before the observer
        // delivers anything.
        trendingList = commonViewModel.getSportsList() as ArrayList<TrendingEntity>

        // Each emission goes through refreshList before it reaches the adapter. The progress
        // layout is visible only while the list is empty: 0 items shows it, 3 items hides it.
        commonViewModel.getSportsLiveData().observe(this, Observer {
            trendingList = it as ArrayList<TrendingEntity>

            adapter.updateData(refreshList(trendingList))
            if (trendingList.size > 0) {
                findCachedView(R.id.progres_layout).visibility = View.GONE
            } else {
                findCachedView(R.id.progres_layout).visibility = View.VISIBLE
            }
        })

        // Without a connection no request is made; only a toast appears, and the pager shows
        // whatever the observer supplies.
        if (isNetworkAvailable()) {
            showLoaderWithoutFlag(loadingIndicator)

            val apiConfig = ApiConfig(this)
            val urlBuilder = HttpUrl.Builder()
            urlBuilder.scheme(apiConfig.getScheme())
            urlBuilder.host(apiConfig.getHost())
            urlBuilder.port(apiConfig.getPort())
            urlBuilder.addPathSegment("api")
            urlBuilder.addPathSegment("sports")
            // The last sync time is sent as a query value, so the server is asked relative to the
            // previous sync.
            urlBuilder.addQueryParameter("created_at=", preferences.getLastSyncTime())
            val url = urlBuilder.build()
            // A new client is built for each request, here and in the reload handler.
            val client = OkHttpClient()
            val request = Request.Builder()
                    .url(url)
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .addHeader("Authorization", preferences.getApiKey())
                    .build()
            // The first load is handled as the reload button handles it: it uses
            // SportsNewsCallback for an identical request.
            client.newCall(request).enqueue(SportsNewsCallback(this))
        } else {
            Toast.makeText(this, "Please turn on your internet connection", Toast.LENGTH_LONG).show()
        }
        // Reassigning the same adapter and then notifying it makes the pager rebind every page
        // from the refreshed list.
        moveTop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                adapter.updateData(refreshList(trendingList))
                pager.adapter = adapter
                adapter.notifyDataSetChanged()
                refreshStatus(latestView, moveTop)
            }
        })

        // Try-again only restores the pager, the reload view and the counter; it starts no
        // request, so new data still needs the reload view.
        tryAgainButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isNetworkAvailable()) {
                    pager.visibility = View.VISIBLE
                    findCachedView(R.id.reload).visibility = View.VISIBLE
                    noNetworkLayout.visibility = View.GONE
                    offlinePageCount = 0
                } else {
                    Toast.makeText(this@SportsActivity, "Please turn on your internet connection", Toast.LENGTH_LONG).show()
                }
            }
        })


        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Every scroll state change, including a return to idle, posts the same status
                // string that onPause posts.
                commonViewModel.getStatusMutable()?.value = "onPauseCalled"
            }

            override fun onPageSelected(position: Int) {
                Log.i(tag,"Position".plus(position.toString()))
                // After more than five page changes without a connection, show the offline layout
                if (!isNetworkAvailable()) {
                    // offlinePageCount is reset by try-again, so after it the pager hides again
                    // only on the sixth offline page change.
                    offlinePageCount += 1
                    // With the counter starting at zero, the sixth offline selection is the first
                    // one that hides the pager.
                    if (offlinePageCount > 5) {
                        pager.visibility = View.GONE
                        findCachedView(R.id.reload).visibility = View.GONE
                        noNetworkLayout.visibility = View.VISIBLE
                    }
                }
                // Fires only when index 5, the sixth page, is selected; later pages do not trigger
                // it again.
                if (position == 5) {
                    refreshStatus(latestView, moveTop)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }
        })

findCachedView(R.id.back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Builds the same request as the first load, but shows the loader through showLoader
        // instead of showLoaderWithoutFlag.
        findCachedView(R.id.reload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isNetworkAvailable()) {
                    showLoader(loadingIndicator)
                    val apiConfig = ApiConfig(this@SportsActivity)
                    val urlBuilder = HttpUrl.Builder()
                    urlBuilder.scheme(apiConfig.getScheme())
                    urlBuilder.host(apiConfig.getHost())
                    urlBuilder.port(apiConfig.getPort())
                    urlBuilder.addPathSegment("api")
                    urlBuilder.addPathSegment("sports")
                    urlBuilder.addQueryParameter("created_at=", preferences.getLastSyncTime())
                    val url = urlBuilder.build()
                    val client = OkHttpClient()
                    val request = Request.Builder()
                            .url(url)
                            .header("Accept", "application/json")
                            .header("Content-Type", "application/json")
                            .addHeader("Authorization", preferences.getApiKey())
                            .build()
                    client.newCall(request).enqueue(SportsNewsCallback(this@SportsActivity))
                } else {
                    Toast.makeText(this@SportsActivity, "Please turn on your internet connection", Toast.LENGTH_LONG).show()
                }
            }
        })

        // Registered last in onCreate; the matching unregister is in onDestroy.
        registerDownloadReceiver()
    }

    /**
     * Starts the video download only when online; otherwise a short toast appears and nothing is
     * queued.
     */
    override fun onItemFailed(control: TrendingEntity) {
        if (isNetworkAvailable()) {
            startVideoDownload(control)

        } else {
            Toast.makeText(this@SportsActivity, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks for storage permission on every call and returns the granted flag as it stands right
     * after the request call.
     */
    override fun isGranted(): Boolean {
        val permissionUtils = PermissionHelper(
                this
        )
        permissionUtils.requestStoragePermission()
        return permissionUtils.granted
    }

    /**
     * The status is compared ignoring case, so "SUCCESS" also shares; any other status does
     * nothing.
     */
    override fun onLoad(status: String, uri: String) {
        if (status.equals("Success", true)) {
            shareVideo()
        }
    }

    /**
     * Passes the settings along with the item so the download can use them.
     */
    override fun onItemLoaded(control: TrendingEntity) {
        if (isNetworkAvailable()) {
            downloadVideo(control, preferences)
        } else {
            Toast.makeText(applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only a "Completed" status, in any case, produces the toast; every other status is ignored.
     */
    override fun onFail(status: String) {
        if (status.equals("Completed", true)) {
            Toast.makeText(applicationContext, "Download Completed.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Listens for the system DownloadManager's completion broadcast and reports to this activity
     * through setListener.
     */
    private fun registerDownloadReceiver() {
        downloadReceiver = DownloadManagerReceiver()
        downloadReceiver?.setListener(this)
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        intentFilter.let { registerReceiver(downloadReceiver, it) }
    }

    /**
     * The first lookup of an id uses findViewById and stores the result; later lookups of that id
     * return the stored view without searching the hierarchy again.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * The receiver is unregistered only if it was created, then the model is told the activity is
     * being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadReceiver?.let { unregisterReceiver(it) }
        commonViewModel.getStatusMutable()?.value = "onDestroyCalled"
    }

    /**
     * Posts the pause status so observers of the model's status data can react when the activity
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        commonViewModel.getStatusMutable()?.value = "onPauseCalled"
    }

    companion object {
        @JvmStatic
        fun getViewModel(activity: SportsActivity): CommonViewModel = activity.commonViewModel

        @JvmStatic
        fun applyItems(activity: SportsActivity, list: ArrayList<TrendingEntity>) = refreshSports(activity, list)

        @JvmStatic
        fun refreshSports(activity: SportsActivity, trendingsList: ArrayList<TrendingEntity>) {
            activity.adapter.updateData(trendingsList)
            activity.pager.adapter = activity.adapter
            activity.adapter.notifyDataSetChanged()
            activity.refreshStatus(activity.latestView, activity.moveTop)
        }
    }

}
