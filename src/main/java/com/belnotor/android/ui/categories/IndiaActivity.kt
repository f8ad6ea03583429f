/*
 * Shows a vertically swiped pager of TrendingEntity items fed by the india LiveData in
 * CommonViewModel. onCreate applies the saved theme, binds the views and starts observing that
 * LiveData. When the device is online it also sends an OkHttp request to api/india, handled by
 * IndiaCallback. IndiaClickListener handles the buttons by an integer code, and the companion
 * functions let other code push a list into the pager. Lifecycle and scroll events post status
 * strings to the view model, and a download-complete receiver lives from onCreate until onDestroy.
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
import androidx.viewpager2.widget.ViewPager2
import app.news.adapter.NewsAdapter
import app.media.ApiConfig
import app.media.AppSettings
import app.media.PermissionHelper
import app.media.VideoDownloadActivity
import app.callback.LoadCallback
import app.news.sync.CommonViewModel
import app.news.sync.IndiaCallback
import app.listener.ItemListener
import app.news.model.TrendingEntity
import app.ui.transition.PageTransformer
import com.google.android.exoplayer2.SimpleExoPlayer
import androidx.lifecycle.ViewModelProviders
import com.belnotor.android.R
import com.belnotor.android.download.DownloadManagerReceiver
import com.wang.avi.AVLoadingIndicatorView
import androidx.lifecycle.Observer
import okhttp3.Request
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class IndiaActivity : VideoDownloadActivity(), ItemListener, LoadCallback {

    /**
     * Counts page selections made while offline. It is reset only by the try-again button once the
     * network is back.
     */
    var retryCount: Int = 0
    @JvmField var trendingItems = ArrayList<TrendingEntity>()
    private var player: SimpleExoPlayer? = null
    private var downloadReceiver: DownloadManagerReceiver? = null
    var pager: ViewPager2? = null
    var adapter: NewsAdapter? = null
    @JvmField
    var loadingIndicator: AVLoadingIndicatorView? = null
    lateinit var latestView: RelativeLayout
    lateinit var moveTop: TextView

    var tryAgainButton: AppCompatButton? = null

    /**
     * Memo of findViewById results keyed by view id; filled lazily by getCachedView.
     */
    private var viewCache: MutableMap<Int, View?> = HashMap()
    var session: AppSettings? = null
    private lateinit var commonViewModel: CommonViewModel
    lateinit var noNetworkLayout: View
        internal set

    var logTag = "SportsActivity"

    /**
     * Builds a PermissionHelper, asks for storage permission, then reports that helper's isGranted
     * value.
     */
    override fun isGranted(): Boolean {
            val permissionHelper = PermissionHelper(this)
            permissionHelper.requestStoragePermission()
            return permissionHelper.isGranted
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        session = AppSettings(this)
        // The theme is chosen from AppSettings and set before super.onCreate and setContentView,
        // so the inflated layout uses the night or light style.
        val themeResId =
            if (session!!.isNightMode()) R.style.AppTheme_Base_Night else R.style.AppTheme_Base_Light
        setTheme(themeResId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_india)
        pager = findViewById(R.id.sports)
        // The view model is scoped to this activity, so it is shared with the adapter and the
        // companion getViewModel.
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
        pager!!.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager!!.setPageTransformer(PageTransformer())
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        noNetworkLayout = findViewById(R.id.no_network_layout)
        tryAgainButton = findViewById(R.id.try_again_btn)
        loadingIndicator = findViewById<View>(R.id.indigator) as AVLoadingIndicatorView
        pager!!.overScrollMode = View.OVER_SCROLL_NEVER
        // The adapter receives trendingItems as it is at this moment; later reassignments of the
        // field do not change that reference, so new data reaches the adapter through updateData.
        adapter = NewsAdapter(this@IndiaActivity,trendingItems,commonViewModel,this@IndiaActivity, player,this@IndiaActivity,lifecycle)
        pager!!.adapter = adapter
        latestView = findViewById(R.id.latest_view)
        moveTop = findViewById(R.id.move_top)
        // The cast requires indiaList to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        trendingItems = commonViewModel.indiaList as ArrayList<TrendingEntity>
        // Each emission replaces trendingItems and rebuilds the pager through buildItemList. A
        // non-empty list hides the progress layout, and an empty one shows it again; a null
        // emission fails at the cast.
        commonViewModel.indiaLiveData.observe(this, object : Observer<List<TrendingEntity?>?> {
            override fun onChanged(trendingEntities: List<TrendingEntity?>?) {
                trendingItems = trendingEntities as ArrayList<TrendingEntity>
                adapter!!.updateData(buildItemList(trendingItems))
                if (trendingItems.size > 0) {
                    getCachedView(R.id.progres_layout)!!.visibility = View.GONE
                } else {
                    getCachedView(R.id.progres_layout)!!.visibility = View.VISIBLE
                }
            }
        })
        // When offline, only a toast appears and no request is sent; the reload button (code 3)
        // can send it later.
        if (!isNetworkAvailable()) {
            Toast.makeText(
                this, "Please turn on your internet connection",
                Toast.LENGTH_LONG
            ).show()
        } else {
            showLoaderWithoutFlag(loadingIndicator!!)
            val apiConfig = ApiConfig(this)
            val protocol = apiConfig.getProtocol()
            val host = apiConfig.getHost()

            val url = HttpUrl.Builder()
                .scheme(protocol)
                .host(host)
                .port(apiConfig.getPort())
                .addPathSegment("api")
                .addPathSegment("india")
                .addQueryParameter("created_at=", session!!.getLastSyncTime())
                .build()
            // A new OkHttpClient is created for every request.
            val client = OkHttpClient()
            val request = Request.Builder()
            request.url(url)
            request.header("Accept", "application/json")
            request.header("Content-Type", "application/json")
            request.addHeader("Authorization", session!!.getApiKey())

            // enqueue runs the call off the main thread and hands the response to IndiaCallback,
            // which holds this activity.
            client.newCall(request.build()).enqueue(IndiaCallback(this@IndiaActivity))
        }
        // Listener codes: 0 move to top, 1 try again, 2 back, 3 reload.
        moveTop.setOnClickListener(IndiaClickListener(0,this@IndiaActivity))
        tryAgainButton!!.setOnClickListener(IndiaClickListener(1,this@IndiaActivity))

        pager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            public override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }
            // While offline, the first five selections only raise retryCount. On the sixth (count
            // 6 > 5), the pager and reload button are hidden and the no-network layout is shown.
            // Selecting position 5, the sixth page, slides in the latest view.
            public override fun onPageSelected(position: Int) {
                Log.i(logTag, "Position".plus(position.toString()))
                if (!isNetworkAvailable()) {
                    retryCount++
                    if (retryCount > 5) {
                        pager!!.setVisibility(View.GONE)
                        getCachedView(R.id.reload)!!.visibility = View.GONE
                        noNetworkLayout.visibility = View.VISIBLE
                    }

                }
                if (position == 5) {
                    slideInView(latestView, moveTop)
                }
                }
            // Every scroll state change (dragging, settling, idle) posts the same "onPauseCalled"
            // status that onPause posts.
            override fun onPageScrollStateChanged(state: Int) {

                    commonViewModel.getStatusMutable()?.setValue("onPauseCalled")

            }
            })
        (getCachedView(R.id.back) as ImageButton).setOnClickListener(IndiaClickListener(2,this@IndiaActivity))
        (getCachedView(R.id.reload) as ImageButton).setOnClickListener(IndiaClickListener(3,this@IndiaActivity))

        registerDownloadReceiver()

    }
    /**
     * targ is cast to IndiaActivity in every branch, so passing any other object throws
     * ClassCastException on click. A code outside 0–3 does nothing.
     */
    class IndiaClickListener(private val param: Int,private val targ: Any) : View.OnClickListener{
        override fun onClick(v: View?) {
            when(param){
                // Rebuilds the list from trendingItems, reattaches and refreshes the adapter, then
                // slides in the latest view.
                0->{
                    (targ as IndiaActivity).adapter!!.updateData((targ as IndiaActivity).buildItemList((targ as IndiaActivity).trendingItems))
                    (targ as IndiaActivity).pager!!.adapter = (targ as IndiaActivity).adapter
                    (targ as IndiaActivity).adapter!!.notifyDataSetChanged()
                    (targ as IndiaActivity).slideInView((targ as IndiaActivity).latestView,(targ as IndiaActivity).moveTop)
                }
                1->{
                    // Undoes the offline state set by onPageSelected only if the network is back;
                    // retryCount restarts at 0.
                    if ((targ as IndiaActivity).isNetworkAvailable()) {
                        (targ as IndiaActivity).pager!!.setVisibility(View.VISIBLE)
                        (targ as IndiaActivity).getCachedView(R.id.reload)!!.visibility = View.VISIBLE
                        (targ as IndiaActivity).noNetworkLayout.visibility = View.GONE
                        (targ as IndiaActivity).retryCount = 0
                    } else {
                        Toast.makeText(
                            targ as IndiaActivity, "Please turn on your internet connection",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                2->{
                    (targ as IndiaActivity).onBackPressed()
                }
                // Same request as in onCreate, but it uses showLoader and IndiaCallback instead of
                // showLoaderWithoutFlag (onCreate uses IndiaCallback too).
                3 -> if ((targ as IndiaActivity).isNetworkAvailable()) {
                    (targ as IndiaActivity).showLoader((targ as IndiaActivity).loadingIndicator!!)
                    // Builds the same api/india URL and headers as onCreate, using the activity
                    // for ApiConfig and session.
                    val apiConfig = ApiConfig(targ as IndiaActivity)
                    val protocol = apiConfig.getProtocol()
                    val host = apiConfig.getHost()
                    val url = HttpUrl.Builder()
                        .scheme(protocol)
                        .host(host)
                        .port(apiConfig.getPort())
                        .addPathSegment("api")
                        .addPathSegment("india")
                        .addQueryParameter("created_at=", (targ as IndiaActivity).session!!.getLastSyncTime())
                        .build()
                    val client = OkHttpClient()
                    val request = Request.Builder()
                    request.url(url)
                    request.header("Accept", "application/json")
                    request.header("Content-Type", "application/json")
                    request.addHeader("Authorization", (targ as IndiaActivity).session!!.getApiKey())

                    client.newCall(request.build()).enqueue(IndiaCallback(targ as IndiaActivity))
                } else {
                    Toast.makeText(
                        targ as IndiaActivity, "Please turn on your internet connection",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

    }

    /**
     * The receiver reports to this activity through setListener and is filtered to
     * DownloadManager's download-complete broadcast; onDestroy unregisters it.
     */
    private fun registerDownloadReceiver() {
        downloadReceiver = DownloadManagerReceiver()
        (downloadReceiver as DownloadManagerReceiver).setListener(this)

        val filter = IntentFilter(IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        registerReceiver(downloadReceiver, filter)
    }



    /**
     * On the first call for an id the view is looked up and stored, and later calls return the
     * stored view. A null result is stored too, but ?: treats it as a miss, so that lookup
     * repeats.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }
    }
    /**
     * Only the status "Completed", matched case-insensitively, shows a toast; any other status is
     * ignored.
     */
    override fun onFail(status: String) {
        if (status.equals("Completed", true)) {
            Toast.makeText(applicationContext, "Download Completed.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Online, the item is downloaded through downloadVideo with the session; offline, a short
     * toast is shown instead.
     */
    override fun onItemLoaded(control: TrendingEntity) {
        if (isNetworkAvailable()) {
            downloadVideo(control,session!!)
        } else {
            Toast.makeText(
                applicationContext, "No Internet Connection",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Online, the download goes through startVideoDownload; otherwise a short toast is shown.
     */
    override fun onItemFailed(control: TrendingEntity) {
        if (isNetworkAvailable()) {
            startVideoDownload(control)
        } else {
            Toast.makeText(
                this@IndiaActivity, "No Internet Connection",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Only the status "Success", matched case-insensitively, triggers shareVideo.
     */
    override fun onLoad(status: String, uri: String) {
        if (status.equals("Success", true)) {
            shareVideo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check skips unregistering when onCreate ended before registerDownloadReceiver
        // ran.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver)
        }
        commonViewModel.getStatusMutable()?.setValue("onDestroyCalled")

    }

    override fun onPause() {
        super.onPause()
        // The status is posted after super.onPause on every pause, including before a destroy.
        commonViewModel.getStatusMutable()?.setValue("onPauseCalled")
    }

    companion object {
        @JvmStatic
        fun refreshAdapter(activity: IndiaActivity, list: ArrayList<TrendingEntity>) = showTrendingItems(activity, list)

        @JvmStatic
        fun getViewModel(activity: IndiaActivity): CommonViewModel = activity.commonViewModel

        // Shows the given items in the pager and slides in the "latest" view
        @JvmStatic
        fun showTrendingItems(activity: IndiaActivity, list: ArrayList<TrendingEntity>) {
            // The adapter is updated, set on the pager again and told its whole data set changed,
            // in that order.
            activity.adapter!!.updateData(list)
            activity.pager!!.adapter = activity.adapter
            activity.adapter!!.notifyDataSetChanged()
            activity.slideInView(activity.latestView, activity.moveTop)
        }
    }

}
