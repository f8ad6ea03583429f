/*
 * Shows a vertically paged feed of entertainment items fetched from the server's cinema endpoint
 * and lets the user download and share their videos. onCreate applies the saved theme and wires
 * the pager to a NewsAdapter that shares the activity-scoped CommonViewModel. It observes the view
 * model's cinema live data and, when online, enqueues an OkHttp request handled by
 * EntertainmentCallback. Item actions arrive through the overridden listener methods and start
 * downloads or a share, while a DownloadManagerReceiver registered at the end of onCreate reports
 * back to this activity. Pause, destroy and pager scroll events post status strings to the view
 * model's statusMutable, and the companion methods let outside code reach the view model and push
 * a list into the pager.
 */
package com.belnotor.android.ui.categories

import app.news.sync.EntertainmentCallback
import app.news.sync.CommonViewModel
import app.news.adapter.NewsAdapter
import app.ui.transition.PageTransformer
import app.callback.LoadCallback
import app.news.model.TrendingEntity
import app.media.ApiConfig
import app.media.AppSettings
import app.media.PermissionHelper
import app.media.VideoDownloadActivity
import app.listener.ItemListener
import app.listener.PermissionStatus
import com.google.android.exoplayer2.SimpleExoPlayer
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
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
import androidx.viewpager2.widget.ViewPager2
import com.belnotor.android.R
import com.belnotor.android.download.DownloadManagerReceiver
import com.wang.avi.AVLoadingIndicatorView

class EntertinmentActivity : VideoDownloadActivity(), PermissionStatus, ItemListener, LoadCallback {

    @JvmField var loadingIndicator: AVLoadingIndicatorView? = null
    internal lateinit var noNetworkLayout: View
    private var tryAgainButton: AppCompatButton? = null
    lateinit var latestView: RelativeLayout
    lateinit var moveTop: TextView
    private var viewPager: ViewPager2? = null
    private var player: SimpleExoPlayer? = null
    private var appPrefs: AppSettings? = null
    var tag = "EntertinmentActivity"
    private var downloadReceiver: DownloadManagerReceiver? = null
    @JvmField
    var trendingList: ArrayList<TrendingEntity> = ArrayList()
    var pagerAdapter: NewsAdapter? = null
    private lateinit var commonViewModel: CommonViewModel
    /**
     * Counts page selections made while offline; only the try-again button sets it back to zero.
     */
    var retryCount = 0

    /**
     * Requests storage permission through PermissionHelper and returns whatever its granted flag
     * holds right after that request call.
     */
    override fun isGranted(): Boolean
        {
            val no = PermissionHelper(this)
            no.requestStoragePermission()
            return no.granted
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        appPrefs = AppSettings(this)
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick up the night or light style.
        setTheme(if (appPrefs!!.isNightMode) R.style.AppTheme_Base_Night else R.style.AppTheme_Base_Light)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entertinment)
        // The view model is scoped to this activity, so it outlives configuration changes and is
        // the same instance the adapter and the companion accessor see.
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
        viewPager = findViewById<ViewPager2>(R.id.entertinment)
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        noNetworkLayout = findViewById<View>(R.id.no_network_layout)
        tryAgainButton = findViewById<AppCompatButton>(R.id.try_again_btn)

        viewPager!!.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager!!.setPageTransformer(PageTransformer())
        loadingIndicator = findViewById<View>(R.id.indigator) as AVLoadingIndicatorView

        viewPager!!.overScrollMode = View.OVER_SCROLL_NEVER
        latestView = findViewById<RelativeLayout>(R.id.latest_view)
        moveTop = findViewById<TextView>(R.id.move_top)

        // The adapter is created before trendingList is reassigned below, so later content reaches
        // it only through updateData.
        pagerAdapter = NewsAdapter(this, trendingList, commonViewModel, this, player, this, activityScope)
        viewPager!!.adapter = pagerAdapter

        trendingList = commonViewModel.cinemaList as ArrayList<TrendingEntity>

        commonViewModel.cinemaLiveData.observe(this, Observer { list ->
            trendingList = list as ArrayList<TrendingEntity>
            pagerAdapter!!.updateData(buildItemList(trendingList))
            // For example, an empty list keeps the progress layout visible, and a list of three
            // items hides it.
            if (trendingList.size > 0) {
                findViewById<RelativeLayout>(R.id.progres_layout).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.progres_layout).visibility = View.VISIBLE
            }
        })

        if (isNetworkAvailable) {
            showLoaderWithoutFlag(loadingIndicator!!)

            val apiConfig = ApiConfig(this)
            // Builds the /api/cinema URL from ApiConfig's scheme, host and port and passes the
            // last sync time from AppSettings as a query parameter.
            val urlBuilder = HttpUrl.Builder()
                .scheme(apiConfig.protocol)
                .host(apiConfig.getHost())
                .port(apiConfig.getPort())
                .addPathSegment("api")
                .addPathSegment("cinema")
                .addQueryParameter("created_at=", appPrefs!!.getLastSyncTime())

            val client = OkHttpClient()

            val request = Request.Builder()
                .url(urlBuilder.build())
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .addHeader("Authorization", appPrefs!!.getApiKey())
                .build()
            val call = client.newCall(request)
            // The first load and the reload button use the same callback,
            // EntertainmentCallback. The request itself is built the same way on both paths.
            val callback = EntertainmentCallback(this)
            call.enqueue(callback)
        } else {
            Toast.makeText(this, "Please turn on your internet connection", Toast.LENGTH_LONG).show()
        }

        moveTop.setOnClickListener {
            // Rebuilds the pages from the current trendingList and reattaches the adapter before
            // calling slideInView.
            pagerAdapter!!.updateData(buildItemList(trendingList))
            viewPager!!.adapter = pagerAdapter
            pagerAdapter!!.notifyDataSetChanged()
            slideInView(latestView, moveTop)
        }

        // Only restores the pager and reload button and clears the offline counter; it sends no
        // request, so new data needs the reload button.
        tryAgainButton!!.setOnClickListener {
            if (isNetworkAvailable) {
                viewPager!!.visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.reload).visibility = View.VISIBLE
                noNetworkLayout.visibility = View.GONE
                retryCount = 0
            } else {
                Toast.makeText(this, "Please turn on your internet connection", Toast.LENGTH_LONG).show()
            }
        }

        viewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Every scroll state change, idle included, posts "onPauseCalled" to the view model's
            // status.
            override fun onPageScrollStateChanged(state: Int) {

                commonViewModel?.let {
                    it.statusMutable?.value = "onPauseCalled"
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Log.i(tag, "Position${position.toString()}")

                // When the device is back online the counter is not cleared, so offline selections
                // keep adding up across online periods until try-again is pressed.
                if (!isNetworkAvailable) {
                    // Try-again resets this counter, so after it the pager hides again only on
                    // the sixth offline page change.
                    retryCount++
                    if (retryCount > 5) {
                        viewPager!!.visibility = View.GONE
                        findViewById<ImageButton>(R.id.reload).visibility = View.GONE
                        noNetworkLayout.visibility = View.VISIBLE
                    }
                }

                // Index 5 is the sixth page, because pager positions start at zero.
                if (position == 5) {
                    slideInView(latestView, moveTop)
                }
            }
        })

        findViewById<ImageButton>(R.id.back).setOnClickListener {
            onBackPressed()
        }

        // Repeats the first-load request, but it shows the loader with showLoader rather than
        // showLoaderWithoutFlag.
        findViewById<ImageButton>(R.id.reload).setOnClickListener {
            if (isNetworkAvailable) {
                showLoader(loadingIndicator!!)

                val apiConfig = ApiConfig(this)
                val urlBuilder = HttpUrl.Builder()
                    .scheme(apiConfig.protocol)
                    .host(apiConfig.getHost())
                    .port(apiConfig.getPort())
                    .addPathSegment("api")
                    .addPathSegment("cinema")
                    .addQueryParameter("created_at=", appPrefs!!.getLastSyncTime())

                val client = OkHttpClient()

                val request = Request.Builder()
                    .url(urlBuilder.build())
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .addHeader("Authorization", appPrefs!!.getApiKey())
                    .build()
                val call = client.newCall(request)
                val callback = EntertainmentCallback(this)
                call.enqueue(callback)
            } else {
                Toast.makeText(this, "Please turn on your internet connection", Toast.LENGTH_LONG).show()
            }
        }

        registerDownloadReceiver()
    }

    /**
     * Only a case-insensitive "Completed" status shows a toast, and every other status is ignored.
     */
    override fun onFail(status: String) {
        if (status.equals("Completed", ignoreCase = true)) {
            Toast.makeText(applicationContext, "Download Completed.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Hands the item and the settings to the inherited downloadVideo only when online.
     */
    override fun onItemLoaded(item: TrendingEntity) {
        if (isNetworkAvailable) {
            downloadVideo(item, appPrefs!!)
        } else {
            Toast.makeText(applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shares the video only on a case-insensitive "Success" status, and the uri argument is not
     * used.
     */
    override fun onLoad(status: String, uri: String) {
        if (status.equals("Success", ignoreCase = true)) {
            shareVideo()
        }
    }

    /**
     * Listens for DownloadManager.ACTION_DOWNLOAD_COMPLETE with this activity as listener, and
     * onDestroy unregisters it to match.
     */
    private fun registerDownloadReceiver() {
        downloadReceiver = DownloadManagerReceiver()
        downloadReceiver!!.setListener(this)
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiver(downloadReceiver, filter)
    }

    /**
     * Online failures restart the download through startVideoDownload, and offline ones only show
     * a toast.
     */
    override fun onItemFailed(item: TrendingEntity) {
        if (isNetworkAvailable) {
            startVideoDownload(item)
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadReceiver?.let {
            unregisterReceiver(it)
        }
        // Posts "onDestroyCalled" after the receiver is removed, so observers can tell a final
        // teardown from an ordinary pause.
        commonViewModel?.let {
            it.statusMutable?.value = "onDestroyCalled"
        }
    }

    override fun onPause() {
        super.onPause()
        commonViewModel?.let {
            it.statusMutable?.value = "onPauseCalled"
        }
    }

    companion object {
        @JvmStatic
        fun getCommonViewModel(activity: EntertinmentActivity): CommonViewModel = activity.commonViewModel

        @JvmStatic
        fun bindData(activity: EntertinmentActivity, list: ArrayList<TrendingEntity>) {
            activity.pagerAdapter!!.updateData(list)
            activity.viewPager!!.adapter = activity.pagerAdapter
            activity.pagerAdapter!!.notifyDataSetChanged()
            activity.slideInView(activity.latestView, activity.moveTop)
        }
    }
}
