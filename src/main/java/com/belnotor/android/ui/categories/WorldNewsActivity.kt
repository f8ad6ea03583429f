/*
 * Shows world news items as a vertically swiped pager, loads them over HTTP and keeps them fresh
 * through a view model's live data. onCreate applies the saved theme, wires the pager to a
 * NewsAdapter, observes the world list and enqueues a request whose reply is handled by
 * WorldNewsCallback. Button taps all go through ClickListener, picked by an integer index.
 * pageCount counts page selections made while offline, and the retry button resets it. A
 * download-complete receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.belnotor.android.ui.categories

import android.app.DownloadManager
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.news.adapter.NewsAdapter
import app.callback.LoadCallback
import app.media.ApiConfig
import app.media.AppSettings
import app.media.PermissionHelper
import app.media.VideoDownloadActivity
import app.news.sync.CommonViewModel
import app.news.sync.WorldNewsCallback
import app.listener.ItemListener
import app.news.model.TrendingEntity
import app.ui.transition.PageTransformer

import com.belnotor.android.R
import com.belnotor.android.download.DownloadManagerReceiver
import com.wang.avi.AVLoadingIndicatorView

import com.google.android.exoplayer2.SimpleExoPlayer

import okhttp3.Request
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class WorldNewsActivity : VideoDownloadActivity(), ItemListener, LoadCallback {

    private lateinit var viewPager: ViewPager2
    private lateinit var adapter: NewsAdapter
    @JvmField var trendingList: ArrayList<TrendingEntity> = ArrayList()
    private var player: SimpleExoPlayer? = null
    /**
     * Filled lazily by findCachedView and created on its first call.
     */
    private var viewCache: HashMap<Int, View>? = null

    lateinit var loadingIndicator: AVLoadingIndicatorView
    @JvmField var loadingView: AVLoadingIndicatorView? = null
    private lateinit var appPrefs: AppSettings
    private lateinit var viewModel: CommonViewModel
    private lateinit var latestView: RelativeLayout
    private lateinit var moveTopView: TextView
    /**
     * Counts page selections while offline; reset only by the retry button or setPageCount.
     */
    private var pageCount: Int = 0
    private lateinit var noNetworkLayout: View
    private lateinit var tryAgainButton: AppCompatButton
    private var downloadReceiver: DownloadManagerReceiver? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate and setContentView so that the layout inflates
        // with it.
        appPrefs = AppSettings(this)
        if (appPrefs.isNightMode()) {
            setTheme(R.style.AppTheme_Base_Night)
        } else {
            setTheme(R.style.AppTheme_Base_Light)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_world_news)
        viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
        viewPager = findViewById(R.id.viewPager2)


        viewPager.setPageTransformer(PageTransformer())
        findViewById<ProgressBar>(R.id.progress)
        latestView = findViewById(R.id.latest_view)
        moveTopView = findViewById(R.id.move_top)
        noNetworkLayout = findViewById<View>(R.id.no_network_layout)
        tryAgainButton = findViewById<AppCompatButton>(R.id.try_again_btn)
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        loadingIndicator = findViewById(R.id.indigator)
        loadingView = loadingIndicator
        viewPager.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        adapter =
            NewsAdapter(
                this,
                trendingList,
                viewModel,
                this,
                player,
                this,
                lifecycle
            )
        viewPager.adapter = adapter
        appPrefs = AppSettings(this)
        // Seeds trendingList from the view model's current snapshot, so ClickListener index 0 has
        // items even before any network reply.
        trendingList = viewModel.getWorldList() as ArrayList<TrendingEntity>
        // Asynchronously update the data
        viewModel.getWorldLiveData().observe(this, { world ->
            trendingList = world as ArrayList<TrendingEntity>
            adapter.updateData(buildItemList(trendingList))
            // An empty list keeps the progress layout visible; any item hides it.
            if (trendingList.size > 0) {
                (findCachedView(R.id.progres_layout) as RelativeLayout).visibility =
                    View.GONE
            } else {
                (findCachedView(R.id.progres_layout) as RelativeLayout).visibility =
                    View.VISIBLE
            }
        })

        if (isNetworkAvailable()) {
            showLoaderWithoutFlag(loadingIndicator)
            val apiConfig = ApiConfig(this)
            val urlBuilder = HttpUrl.Builder()
            urlBuilder.scheme(apiConfig.getScheme())
            urlBuilder.host(apiConfig.getHost())
            urlBuilder.port(apiConfig.getPort())
            urlBuilder.addPathSegment("api")
            urlBuilder.addPathSegment("world")
            urlBuilder.addQueryParameter("created_at=", appPrefs.getLastSyncTime())
            val requestURL: HttpUrl = urlBuilder.build()
            val client = OkHttpClient()
            val request = Request.Builder()
            request.url(requestURL)
            // header replaces any earlier value of the same name, while addHeader appends, so
            // Authorization carries the raw API key as one entry.
            request.header("Accept", "application/json")
            request.header("Content-Type", "application/json")
            request.addHeader("Authorization", appPrefs.getApiKey())
            // enqueue runs the call on OkHttp's dispatcher thread, so WorldNewsCallback is invoked
            // off the main thread.
            client.newCall(request.build()).enqueue(WorldNewsCallback(this))
        } else {
            Toast.makeText(
                this,
                "Please turn on your internet connection",
                Toast.LENGTH_LONG
            ).show()
        }

        moveTopView.setOnClickListener(WorldNewsActivity.ClickListener(0, this))
        tryAgainButton.setOnClickListener(WorldNewsActivity.ClickListener(1, this))

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                Log.i(getTag(), "Position${position.toString()}")
                // Online selections never touch pageCount. Offline, the sixth selection takes it
                // from 5 to 6, which passes the check, hides the pager and reload button and shows
                // the no-network layout.
                if (!isNetworkAvailable()) {
                    pageCount += 1
                    if (pageCount > 5) {
                        viewPager.visibility = View.GONE
                        (findCachedView(R.id.reload) as ImageButton).visibility = View.GONE
                        noNetworkLayout.visibility = View.VISIBLE
                    }
                }
                // Position 5 is the sixth page, the point at which the latest/move-top views slide
                // in.
                if (position == 5) {
                    slideInView(latestView, moveTopView)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Every state change (dragging, settling, idle) posts the same status that onPause
                // posts, so observers see a swipe the same way as a pause. Nothing is posted if
                // getStatusMutable returns null.
                viewModel.getStatusMutable()?.setValue("onPauseCalled")
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Not using this
            }

        })

        (findCachedView(R.id.back) as ImageButton).setOnClickListener(ClickListener(2, this))
        (findCachedView(R.id.reload) as ImageButton).setOnClickListener(ClickListener(3, this))

        registerDownloadReceiver()
    }

    /**
     * target is typed Any, and each branch casts it once. Kotlin's smart cast then allows the
     * later member accesses in that branch. Indexes: 0 move-top, 1 try-again, 2 back, 3 reload;
     * any other index throws NullPointerException.
     */
    class ClickListener(private val index: Int, val target: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    (target as WorldNewsActivity).adapter.updateData(
                        target.buildItemList(target.trendingList)
                    )
                    // Reattaching the adapter and notifying a full change makes the pager rebind
                    // every page with the rebuilt items.
                    target.viewPager.adapter = target.adapter
                    target.adapter.notifyDataSetChanged()
                    target.slideInView(target.latestView, target.moveTopView)
                }
                1 -> {
                    // The pager comes back only when a connection exists. pageCount returns to 0,
                    // so the next offline run again needs six selections before the no-network
                    // layout appears.
                    if ((target as WorldNewsActivity).isNetworkAvailable()) {
                        target.viewPager.visibility = View.VISIBLE
                        (target.findCachedView(R.id.reload) as ImageButton).visibility =
                            View.VISIBLE
                        target.noNetworkLayout.visibility = View.GONE
                        target.pageCount = 0
                    } else {
                        Toast.makeText(
                            target,
                            "Please turn on your internet connection",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                2 -> {
                    (target as WorldNewsActivity).onBackPressed()
                }
                3 -> {
                    // This sends the same request as onCreate, but it uses showLoader and
                    // WorldNewsCallback (as onCreate does) instead of showLoaderWithoutFlag.
                    if ((target as WorldNewsActivity).isNetworkAvailable()) {
                        target.showLoader(target.loadingIndicator)
                        val apiConfig = ApiConfig(target)
                        val urlBuilder = HttpUrl.Builder()
                        urlBuilder.scheme(apiConfig.getScheme())
                        urlBuilder.host(apiConfig.getHost())
                        urlBuilder.port(apiConfig.getPort())
                        urlBuilder.addPathSegment("api")
                        urlBuilder.addPathSegment("world")
                        urlBuilder.addQueryParameter("created_at=", target.appPrefs.getLastSyncTime())
                        val requestURL = urlBuilder.build()
                        val client = OkHttpClient()
                        val request = Request.Builder()
                        request.url(requestURL)
                        request.header("Accept", "application/json")
                        request.header("Content-Type", "application/json")
                        request.addHeader("Authorization", target.appPrefs.getApiKey())
                        client.newCall(request.build()).enqueue(WorldNewsCallback(target))
                    } else {
                        Toast.makeText(
                            target,
                            "Please turn on your internet connection",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * Online, an item reported as loaded is passed to downloadVideo together with the settings;
     * offline, only a toast is shown and nothing is retried.
     */
    override fun onItemLoaded(data: TrendingEntity) {
        if (isNetworkAvailable()) {
            downloadVideo(data, appPrefs)
        } else {
            Toast.makeText(
                getApplicationContext(),
                "No Internet Connection",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Takes the startVideoDownload path instead of downloadVideo and shows the same toast when
     * offline.
     */
    override fun onItemFailed(data: TrendingEntity) {
        if (isNetworkAvailable()) {
            startVideoDownload(data)
        } else {
            Toast.makeText(
                this,
                "No Internet Connection",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onLoad(message: String, data: String) {
        // Only a case-insensitive "Success" triggers sharing; data is ignored, and any other
        // message does nothing.
        if (message.equals("Success", true)) {
            shareVideo()
        }
    }

    override fun onFail(message: String) {
        // Only a case-insensitive "Completed" shows a toast; any other failure message is dropped
        // silently.
        if (message.equals("Completed", true)) {
            Toast.makeText(applicationContext, "Download Completed.", Toast.LENGTH_LONG).show()
        }
    }

    override fun isGranted(): Boolean {
        // Requests storage permission on every call, then returns the helper's isGranted flag as
        // read right after the request call.
        val permissionHelper = PermissionHelper(this).apply {
            requestStoragePermission()
        }
        return permissionHelper.isGranted
    }

    /**
     * Replaces the view that the offline paging check and the retry button show and hide.
     */
    internal fun setNoNetworkLayout(view: View) {
        noNetworkLayout = view
    }

    fun getAdapter(): NewsAdapter {
        return adapter
    }

    fun getLatestView(): RelativeLayout {
        return latestView
    }

    fun getMoveTopView(): TextView {
        return moveTopView
    }

    fun getNoNetworkLayout(): View {
        return noNetworkLayout
    }

    fun getPageCount(): Int {
        return pageCount
    }

    fun registerDownloadReceiver() {
        // The receiver gets this activity as its listener. Calling this again replaces the field,
        // and onDestroy unregisters only the receiver held at that time.
        downloadReceiver = DownloadManagerReceiver().apply {
            setListener(this@WorldNewsActivity)
        }
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiver(downloadReceiver, intentFilter)
    }

    /**
     * Each id is looked up once with findViewById and then served from viewCache. If the lookup
     * returned null, that null is stored, and the next call looks the id up again.
     */
    fun findCachedView(id: Int): View? {
        return if (viewCache != null) {
            val cachedView = viewCache!![id]
            if (cachedView != null) {
                cachedView
            } else {
                val view = findViewById<View>(id)
                viewCache!![id] = view
                view
            }
        } else {
            viewCache = HashMap()
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view
        }
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if registration ran, then posts a destroy status distinct from the
        // pause status.
        downloadReceiver?.let {
            unregisterReceiver(it)
        }
        viewModel.getStatusMutable()?.setValue("onDestroyCalled")
    }

    override fun onPause() {
        super.onPause()
        viewModel.getStatusMutable()?.setValue("onPauseCalled")
    }

    companion object {
        @JvmStatic
        fun getViewModel(activity: WorldNewsActivity): CommonViewModel = activity.viewModel

        @JvmStatic
        fun getTag(): String = WorldNewsActivity::class.java.simpleName

        @JvmStatic
        fun getLogTag(): String = getTag()

        @JvmStatic
        fun applyItems(target: WorldNewsActivity, data: ArrayList<TrendingEntity>) = populateAdapter(target, data)

        @JvmStatic
        fun populateAdapter(
            target: WorldNewsActivity,
            data: ArrayList<TrendingEntity>
        ) {
            // Unlike ClickListener index 0, this passes the given list to the adapter as-is
            // without buildItemList, and it does not store the list in trendingList.
            target.adapter.updateData(data)
            target.viewPager.adapter = target.adapter
            target.adapter.notifyDataSetChanged()
            target.slideInView(target.latestView, target.moveTopView)
        }
    }
}
