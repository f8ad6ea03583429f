/*
 * Shows the trending feed as a vertical ViewPager2 of NewsAdapter pages and keeps it supplied from
 * a JSON API through CommonViewModel. loadTrendingFeed runs on every onResume and hands its
 * response to parseTrendingJson, while the reload button's fetchTrendingFeed hands its response to
 * TrendingCallback. parseTrendingJson writes each Today or Yesterday item through the view model,
 * and the liveItems observer set up in onActivityCreated turns each emitted list into pages via
 * buildFilteredList. Video sharing and downloading go through Dexter storage checks and then
 * DownloadManager or DownloadVideoService, and a DownloadManagerReceiver reports back into onLoad.
 * videoTitle and shareText carry the last requested video from shareVideo or downloadVideo to
 * onLoad, and one-time showcase tutorials are gated by flags in the featureDisc preferences.
 */
package com.belnotor.android.ui.trending

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import app.callback.LoadCallback
import app.listener.ItemListener
import app.listener.PermissionStatus
import app.media.ApiConfig
import app.media.AppSettings
import app.media.AppStorage
import app.media.BaseFragment
import app.media.PermissionHelper
import app.news.adapter.NewsAdapter
import app.news.model.MultiImageEntity
import app.news.model.TrendingEntity
import app.news.sync.CommonViewModel
import app.showcase.ShowcaseBuilder
import app.showcase.ShowcasePreDrawListener
import app.trending.TrendingCallback
import app.ui.transition.PageTransformer
import com.belnotor.android.R
import com.belnotor.android.controller.AppController
import com.belnotor.android.download.DownloadManagerReceiver
import com.belnotor.android.download.DownloadVideoService
import com.belnotor.android.room.RoomSingletonDatabase
import com.google.android.exoplayer2.SimpleExoPlayer
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class TrendingFragment : BaseFragment(), PermissionStatus, ItemListener, LoadCallback {
    val logTag = "TrendingFragment"
    lateinit var appInfo: AppSettings
    lateinit var shareButton: Button
    lateinit var readMoreButton: Button
    lateinit var sandboxText: TextView
    lateinit var reload: ImageButton
    private lateinit var pager: ViewPager2
    val viewPager2: ViewPager2 get() = pager
    var viewModel: CommonViewModel? = null
    private val filteredItems = ArrayList<TrendingEntity>()
    /**
     * The latest list from the view model, without placeholders; buildFilteredList derives the
     * pager's list from it, and the liveItems observer compares its size with each new emission to
     * decide whether to show latestView.
     */
    var items = ArrayList<TrendingEntity>()
    /**
     * Counts the items added since the last placeholder; only buildFilteredList reads or writes
     * it.
     */
    private var batchCount = 0
    /**
     * Counts page selections made while offline; onPageSelected swaps the pager for
     * noNetworkLayout once this passes 5.
     */
    var pageIndex = 0
    /**
     * Passed to NewsAdapter with whatever value it holds when onViewCreated builds the adapter; a
     * later assignment to this field does not reach the adapter.
     */
    var player: SimpleExoPlayer? = null
    lateinit var adapter: NewsAdapter
    var loadingIndicator: AVLoadingIndicatorView? = null
    /**
     * The id returned by DownloadManager.enqueue in shareVideo, which is also handed to
     * appInfo.saveShareId.
     */
    var downloadId: Long? = null
    /**
     * Holds the item id as text, not its title; shareVideo and downloadVideo set it, and onLoad
     * builds the <id>.mp4 path from it, so onLoad works on the most recently requested video.
     */
    var videoTitle: String? = null
    var shareText: String? = null
    lateinit var latestView: RelativeLayout
    var downloadManager: DownloadManager? = null
    lateinit var noNetworkLayout: View
    lateinit var rootView: View
    lateinit var apiConfig: ApiConfig
    lateinit var moveTop: TextView
    var tryAgainButton: AppCompatButton? = null
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so download-complete
     * broadcasts arrive only while the fragment has a view.
     */
    private var receiver: DownloadManagerReceiver? = null


    /**
     * Hides the move-top label and plays a 600 ms slide on view that starts one view-height below
     * its laid-out place and ends there; fillAfter keeps the final position once the animation is
     * over.
     */
    fun hideView(view: View) {
        moveTop.visibility = View.GONE
        val animate = TranslateAnimation(
                0f,
                0f, view.height.toFloat(), 0f
        ).apply {
            duration = 600
        }
        view.scrollTo(1,1)
        animate.fillAfter = true

        view.startAnimation(animate)
    }

    /**
     * Makes the given view and the move-top label visible in one step, with no animation.
     */
    fun showView(view: View) {
        view.visibility = View.VISIBLE
        moveTop.visibility = View.VISIBLE

    }

    /** The Java mask constructor under the named arguments used here; a missing one takes its default. */
    fun TrendingEntity(id: Int? = null, title: String? = null, link: String? = null, imgUrl: String? = null,
            fullNews: String? = null, date: String? = null, time: String? = null, toDate: String? = null,
            type: String? = null, site: String? = null, status: String? = null, datetime: String? = null,
            category: String? = null, cate: String? = null, logo: String? = null, viewType: Int? = 0,
            ytbLink: String? = null) = app.news.model.TrendingEntity(id, title, link, imgUrl, fullNews, date, time,
            toDate, type, site, status, datetime, category, cate, logo, viewType, ytbLink, null, null, null, 0)

    /**
     * Copies each item with category forced to "Trending". After every run of
     * AppStorage.getAdInterval() items it inserts a placeholder entry (viewType 2);
     * parseTrendingJson sets that count from the response "count". Example with count 3, seven
     * items and batchCount starting at 0: 1, 2, 3, P, 4, 5, 6, P, 7. That is nine entries, and
     * batchCount is left at 1. batchCount is a field, reset here so that every rebuilt list
     * places its slots the same way. A null or zero count never inserts a placeholder. filteredItems is
     * cleared and returned on each call, so every caller gets the same list instance.
     */
    fun buildFilteredList(list: ArrayList<TrendingEntity>): ArrayList<TrendingEntity> {
        // Read on every call, so a count newly saved by parseTrendingJson takes effect at the next
        // rebuild.
        val duplicateCount = AppStorage.getAdInterval()

        filteredItems.clear()
        batchCount = 0
        for (item in list) {
            // Calls the member TrendingEntity helper, which shadows the model constructor inside
            // this class; only the listed fields come from item, and the helper passes null and 0
            // for the remaining constructor arguments, so item's values there are not carried
            // over.
            val trendingEntity = TrendingEntity(
                    id = item.id,
                    title = item.title,
                    link = item.link,
                    imgUrl = item.imgUrl,
                    fullNews = item.fullNews,
                    date = item.date,
                    time = item.time,
                    toDate = item.toDate,
                    type = item.type,
                    site = item.site,
                    status = item.status,
                    datetime = item.datetime,
                    category = "Trending",
                    cate = item.cate,
                    logo = item.logo,
                    viewType = item.viewType,
                    ytbLink = item.ytbLink
            )
            filteredItems.add(trendingEntity)
            batchCount++
            // Insert a placeholder item (view type 2) after every duplicateCount items
            if (duplicateCount != null) {
                if (batchCount == duplicateCount) {
                    batchCount = 0
                    // The placeholder has every named field null and viewType 2, a code that
                    // parseTrendingJson never assigns to feed items.
                    filteredItems.add(TrendingEntity(viewType = 2))

                }
            }
        }
        return filteredItems
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // Observing with viewLifecycleOwner ties the observer to the current view.
            // onActivityCreated runs after onViewCreated, so adapter and rootView are set before
            // the first emission. The try covers only the registration; the lambda runs later,
            // outside it.
            viewModel?.liveItems?.observe(viewLifecycleOwner) { data ->
                if (data.size > items.size) {
                    // Shown only when an emission grows the list, for example 10 known items
                    // followed by an emission of 12.
                    showLatestView()
                }
                // From here on, items is the emitted list itself rather than the trendingList
                // instance the adapter was built with; the unchecked cast throws if the emission
                // is not an ArrayList.
                items = data as ArrayList<TrendingEntity>

                // The adapter receives filteredItems, which buildFilteredList refills in place on
                // each call.
                adapter.updateData(buildFilteredList(items))
                if (items.size <= 0) {
                    // An empty list keeps the progress layout visible until the first item
                    // arrives.
                    rootView.findViewById<RelativeLayout>(R.id.progres_layout).visibility=View.VISIBLE

                } else {
                    rootView.findViewById<RelativeLayout>(R.id.progres_layout).visibility=View.GONE
                }
                // The swipe showcase is offered only when the list holds exactly one item and the
                // featureDisc flag trending is unset. showSwipeShowcase chains into
                // showTrendingTutorial, whose dismissal sets that flag, after which this branch
                // shows nothing.
                if (items.size == 1) {
                    // appInfo.prefs is repointed to featureDisc here, and parseTrendingJson
                    // repoints the same field to syncTime, so each reader assigns it right before
                    // use.
                    val prefs: SharedPreferences =
                            appInfo.context.getSharedPreferences("featureDisc", Context.MODE_PRIVATE)
                    appInfo.prefs = prefs
                    val prefData = appInfo.prefs?.getBoolean("trending", false)
                    if (prefData == false) {
                        //Coach Mark
                        showSwipeShowcase()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.i(logTag, "onAttach")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

            // ViewModelProviders.of(this) scopes the view model to this fragment rather than to
            // its activity.
            viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)

            rootView = inflater.inflate(R.layout.fragment_home, container, false)
            // appInfo must be set here, before onViewCreated reads isSandbox and before any
            // preference access in this class.
            appInfo = AppSettings(rootView.context)
            RoomSingletonDatabase.getInstance(context!!)
            apiConfig = ApiConfig(context!!)
            registerDownloadReceiver()
            return rootView
    }

    fun registerDownloadReceiver() {
        receiver = DownloadManagerReceiver().apply {
            setListener(this@TrendingFragment)
        }
        // Listens only for DownloadManager's completion broadcast, which the system sends when a
        // download enqueued in shareVideo ends.
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        context?.registerReceiver(receiver, filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sandboxText = view.findViewById(R.id.sandbox)
        reload = view.findViewById<View>(R.id.reload) as ImageButton
        pager = view.findViewById(R.id.viewPager2)
        shareButton = view.findViewById(R.id.button2)
        readMoreButton = view.findViewById(R.id.button3)
        loadingIndicator = view.findViewById<View>(R.id.indigator) as AVLoadingIndicatorView
        val progressIndicator = view.findViewById<ProgressBar>(R.id.progress)
        val swipeRefreshLayout = view.findViewById<RelativeLayout>(R.id.my_view)
        latestView = view.findViewById(R.id.latest_view)
        moveTop = view.findViewById(R.id.move_top)
        noNetworkLayout = view.findViewById(R.id.no_network_layout)
        tryAgainButton = view.findViewById(R.id.try_again_btn)
        if (appInfo.isSandbox) {
            sandboxText.visibility = View.VISIBLE
        } else {
            sandboxText.visibility = View.GONE
        }
        // Vertical orientation makes each feed entry a full page that is swiped up or down; the
        // over-scroll glow at the ends is switched off.
        pager.setPageTransformer(PageTransformer())
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.overScrollMode = View.OVER_SCROLL_NEVER
        // items and the adapter share the view model's trendingList instance. The cast throws
        // if that value is null or not an ArrayList.
        items = viewModel?.trendingList as ArrayList<TrendingEntity>
        // The fragment is passed in two of the adapter's listener positions, and player is passed
        // with its current value, which may be null.
        adapter = NewsAdapter(activity!!, items, viewModel!!,
                this, player, this, lifecycle)
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Log.i(logTag, "Position".plus(position.toString()))
                // Reaching the second page shows the read-more tutorial until its dismissal stores
                // readMore in featureDisc.
                if(position==1){
                    val prefs: SharedPreferences =
                            appInfo.context.getSharedPreferences("featureDisc", Context.MODE_PRIVATE)
                    appInfo.prefs = prefs
                    val prefData = appInfo.prefs?.getBoolean("readMore", false)
                    if (prefData == false) {
                        showReadMoreTutorial()
                    }
                }
                // From the seventh page on (index 6 and up), the latest banner is retracted if the
                // move-top label still shows.
                if (position > 5) {
                    if (moveTop.visibility == View.VISIBLE) {
                        hideView(latestView)
                    }
                }
                // Offline selections add up in pageIndex: starting from 0, the sixth one makes it
                // 6 and swaps the pager and reload button for noNetworkLayout. Try-again (kind 2)
                // reverses the swap once a connection is back.
                if (!isNetworkAvailable()) {
                    pageIndex++
                    if (pageIndex > 5) {
                        pager.visibility = View.GONE
                        reload.visibility = View.GONE
                        noNetworkLayout.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Posts the same status that onPause posts, so observers of statusMutable see
                // every change of scroll state as a pause.
                viewModel?.statusMutable?.value = "onPauseCalled"

            }

        })
        // The kind number selects the action in ViewClickHandler: 0 is move-top, 1 is reload and 2
        // is try-again.
        moveTop.setOnClickListener(ViewClickHandler(0, this))
        reload.setOnClickListener(ViewClickHandler(1, this))
        tryAgainButton!!.setOnClickListener(ViewClickHandler(2, this))
    }
    /**
     * One listener class serves three buttons, with behavior chosen by kind. It reads the
     * fragment's view fields directly, so those fields must already be set, which onViewCreated
     * does before attaching it.
     */
    class ViewClickHandler(private val kind: Int, private val fragment: TrendingFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (kind) {
                0 -> {
                    // Rebuilds the pages from items, then reassigns and refreshes the adapter so
                    // the pager rebinds every page, and finally retracts the latest banner.
                    fragment.adapter.updateData(fragment.buildFilteredList(fragment.items))
                    fragment.pager.adapter = fragment.adapter
                    fragment.adapter.notifyDataSetChanged()
                    fragment.hideView(fragment.latestView)
                }
                1 -> {
                    // Reload runs fetchTrendingFeed only when online; the tracking event is sent
                    // once the request is queued, not when it completes.
                    if (fragment.isNetworkAvailable()) {
                        fragment.fetchTrendingFeed()
                        val controller = AppController.getInstance()
                        controller!!.trackEvent("readmore_action", "trending_reload")
                    } else {
                        Toast.makeText(fragment.context, "Please turn on your internet connection", Toast.LENGTH_LONG).show()
                    }
                }
                2 -> {
                    // Only restores the pager and reload views; no fetch is started here.
                    if (fragment.isNetworkAvailable()) {
                        fragment.pager.visibility = View.VISIBLE
                        fragment.reload.visibility = View.VISIBLE
                        fragment.noNetworkLayout.visibility = View.GONE
                    } else {
                        Toast.makeText(fragment.context, "Please turn on your internet connection", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Blocks touches with showLoading, then queues a GET to apiConfig.initialUrl and passes the
     * response to TrendingCallback with this fragment; this method does not call hideLoading
     * itself.
     */
    private fun fetchTrendingFeed() {
        showLoading()
        // A new client is built for every request, with two-minute connect, read and write
        // timeouts.
        val client = (
                OkHttpClient().newBuilder()
        ).run {
            connectTimeout(2, TimeUnit.MINUTES)
            readTimeout(2, TimeUnit.MINUTES)
            writeTimeout(2, TimeUnit.MINUTES)
            build()
        }
        val request = Request.Builder().run {
            val apiConfig = ApiConfig(context!!)
            url(apiConfig.initialUrl)
            header("Accept", "application/json")
            header("Content-Type", "application/json")
            // Authorization carries appInfo.apiKey exactly as stored, with no scheme prefix added.
            addHeader("Authorization", appInfo.apiKey)
            build()
        }
        client.newCall(request).enqueue(TrendingCallback(this))
    }


    // The last helper asked: a grant the user gave after that ask counts at the next click.
    private var storagePermission: PermissionHelper? = null

    /**
     * Each call builds a fresh helper, copies in the granted value of the helper kept by the
     * previous call, stores the new helper and asks for storage permission. The result is the
     * helper's isGranted as read right after the request is made.
     */
    override fun isGranted(): Boolean {
        val permissionHelper = PermissionHelper(activity!!)
        storagePermission?.let { permissionHelper.granted = it.granted }
        storagePermission = permissionHelper
        permissionHelper.requestStoragePermission()
        return permissionHelper.isGranted
    }

    /**
     * With a connection, the item goes to the share path in shareVideo; offline, only a toast is
     * shown.
     */
    override fun onItemLoaded(item: TrendingEntity) {
        if (isNetworkAvailable()) {
            shareVideo(item)
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shown when Dexter reports a permanently denied storage permission; the positive button opens
     * this app's system settings page, where the permission can be granted by hand.
     */
    fun showPermissionDeniedDialog() {
        AlertDialog.Builder(activity)
                .setTitle("Grand Permissions")
                .setMessage("This app needs permission to use this feature. You can...")
                .setPositiveButton("GOTO SETTINGS") { dialogInterface: DialogInterface, i: Int ->
                    dialogInterface.cancel()
                    openAppSettings()
                }
                .setNegativeButton("cancel", DismissListener)
                .show()
    }

    /**
     * A shared, stateless handler for the negative button that only dismisses the dialog.
     */
    object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }

    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", activity!!.packageName, null)
        intent.data = uri
        // Started from the activity with request code 100, so any result is delivered to the
        // activity's onActivityResult and not to this fragment's.
        activity!!.startActivityForResult(intent, 100)
    }

    override fun onResume() {
        super.onResume()
        // Every resume queues a fresh sync; loadTrendingFeed only enqueues the call, so the main
        // thread does not wait on the network.
        GlobalScope.launch(Dispatchers.Main) {
            loadTrendingFeed()
        }
        val controller = AppController.getInstance()
        controller!!.trackEvent("readmore_action", "trending_page_view")

    }

    override fun onPause() {
        super.onPause()
        // Retracts the latest banner and posts onPauseCalled, so observers of statusMutable see
        // the pause.
        hideView(latestView)
        viewModel?.statusMutable?.value = "onPauseCalled"
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.statusMutable?.value = "onDestroyCalled"

    }

    /**
     * Queues a GET for the group feed. The body is parsed on OkHttp's callback thread, so
     * parseTrendingJson and its view model writes run off the main thread.
     */
    fun loadTrendingFeed() {
        val client = (
                OkHttpClient().newBuilder()
        ).run {
            connectTimeout(2, TimeUnit.MINUTES)
            readTimeout(2, TimeUnit.MINUTES)
            writeTimeout(2, TimeUnit.MINUTES)
            build()
        }
        var url: String
        // A stored sync time is sent as the created_at query parameter, giving
        // groupUrl?created_at=<time>; otherwise groupUrl is requested with no parameter.
        if (appInfo.lastSyncTime != "") {
            url = apiConfig.groupUrl + "?created_at=" + appInfo.lastSyncTime
        } else {
            url = apiConfig.groupUrl.toString()
        }
        val request = Request.Builder().run {
            url(url)
            header("Accept", "application/json")
            header("Content-Type", "application/json")
            addHeader("Authorization", appInfo.apiKey)
            build()
        }
        client.newCall(request).enqueue(object : Callback {
            // A network failure is only logged; nothing is retried and the UI does not change.
            override fun onFailure(call: Call, e: IOException) {
                try {
                    Log.w("failure Response", e.message.toString())
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // The body is read in full as a string. Only a JSONException from parsing is
                    // caught here, for instance when sync_time, count or data is missing.
                    val res = response.body!!.string()
                    Log.e(logTag, "Trend " + res)
                    parseTrendingJson(res)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        })

    }

    /**
     * A missing sync_time, count or data throws before any item is handled, and the stored sync
     * time then stays unchanged. The interval count is saved before the items, so
     * buildFilteredList picks it up at its next rebuild.
     */
    fun parseTrendingJson(res: String) {
        val jsonObj: JSONObject = JSONObject(res)
        val syncTime = jsonObj.getString("sync_time")
        AppStorage.setAdInterval(jsonObj.getInt("count"))
        val jsonArr = JSONArray(jsonObj.getString("data"))
        // Each item has its own try, so a JSONException such as a missing field skips only that
        // item and the loop goes on. All field reads come before the trending-row write, so a
        // failing item writes no trending row.
        for (i in 0 until jsonArr.length()) {
            try {
                // This is the member TrendingEntity helper with all defaults, so id starts null
                // and viewType starts at 0.
                val item = TrendingEntity()
                val jsonObject: JSONObject = jsonArr.getJSONObject(i)
                Log.d(logTag, "onResponse: $jsonObject")
                // Only items whose to_date is exactly Today or Yesterday are stored; any other
                // value skips the item without an error.
                if (jsonObject.getString("to_date") == "Today" || jsonObject.getString("to_date") == "Yesterday") {
                    item.title = jsonObject.getString("title")
                    item.fullNews = jsonObject.getString("full_news")
                    item.imgUrl = jsonObject.getString("img_url")
                    item.link = jsonObject.getString("link")
                    item.date = jsonObject.getString("date")
                    item.time = jsonObject.getString("time")
                    item.type = jsonObject.getString("type")
                    item.site = jsonObject.getString("site")
                    item.datetime = jsonObject.getString("datetime")
                    item.category = "Trending"
                    item.toDate = jsonObject.getString("to_date")
                    item.cate = jsonObject.getString("cate")
                    item.ytbLink = jsonObject.getString("ytb_link")
                    if (jsonObject.getString("logo") == "") {
                        item.logo = ""
                    } else {
                        item.logo = jsonObject.getString("logo")
                    }
                    // view_type is matched without regard to case to the codes 8, 7, 6, 5, 4, 3
                    // and 1; an unknown value falls back to 0, and 2 is left to
                    // buildFilteredList's placeholders.
                    if (jsonObject.getString("view_type").equals("fullvideo", ignoreCase = true)) {
                        item.viewType = 8
                    } else if (jsonObject.getString("view_type").equals("YtbVideo", ignoreCase = true)) {
                        item.viewType = 7
                    } else if (jsonObject.getString("view_type").equals("NewsWithVdo", ignoreCase = true)) {
                        item.viewType = 6
                    } else if (jsonObject.getString("view_type").equals("MultiImage", ignoreCase = true)) {

                        item.viewType = 5
                        // For MultiImage items, each entry of the group_img JSON array is written
                        // as its own multi-image row. The same entity object is reused, and only
                        // groupImg and id change from one entry to the next.
                        val group_img = jsonObject.getString("group_img")
                        val multiImageEntity = MultiImageEntity()
                        multiImageEntity.title = jsonObject.getString("title")
                        multiImageEntity.fullNews = jsonObject.getString("full_news")
                        multiImageEntity.imgUrl = jsonObject.getString("img_url")
                        multiImageEntity.link = jsonObject.getString("link")
                        multiImageEntity.date = jsonObject.getString("date")
                        multiImageEntity.time = jsonObject.getString("time")
                        multiImageEntity.type = jsonObject.getString("type")
                        multiImageEntity.site = jsonObject.getString("site")
                        multiImageEntity.datetime = jsonObject.getString("datetime")
                        multiImageEntity.toDate = jsonObject.getString("to_date")
                        multiImageEntity.cate = jsonObject.getString("cate")
                        val json = JSONArray(group_img)
                        for (n in 0 until json.length()) {
                            val mulImg = json[n].toString()
                            multiImageEntity.groupImg = mulImg
                            // A positive countMultiImage result for this image and title is
                            // written into id and the row is updated; a result of zero sets a null
                            // id and goes to insertMultiImage.
                            val multiImgCount = viewModel?.countMultiImage(mulImg,
                                    jsonObject.getString("title"))!!
                            if (multiImgCount > 0) {
                                multiImageEntity.id = multiImgCount
                                val multiImagUp = viewModel?.updateMultiImage(multiImageEntity)
                                val multiMessage = "Update product ID $multiImagUp"
                                Log.i("World", multiMessage)
                            } else {
                                multiImageEntity.id = null
                                val multiImgId = viewModel?.insertMultiImage(multiImageEntity)
                                val multiMessage = "insert id is: $multiImgId"
                                Log.i("World", multiMessage)
                            }
                        }

                    } else if (jsonObject.getString("view_type").equals("CusImage", ignoreCase = true)) {
                        item.viewType = 4
                    } else if (jsonObject.getString("view_type").equals("CusNews", ignoreCase = true)) {
                        item.viewType = 3
                    } else if (jsonObject.getString("view_type").equals("News", ignoreCase = true)) {
                        item.viewType = 1
                    } else {
                        item.viewType = 0
                    }
                    // status comes from the view model's lookup by img_url and is set before the
                    // item is written.
                    item.status = viewModel?.getTrendingStatus(jsonObject.getString("img_url"))
                    // Same rule for the trending row: a positive countTrendingByImage result
                    // becomes item.id and the row is updated; otherwise the item is inserted with
                    // a null id.
                    val productCount = viewModel?.countTrendingByImage(jsonObject.getString("img_url"))!!
                    if (productCount > 0) {
                        item.id = productCount
                        // Update
                        val productUpd = viewModel?.updateTrendingItem(item)
                        val message = "Update product ID $productUpd"
                        Log.i(logTag, message)
                    } else {
                        // Add
                        val productId = viewModel?.insertTrendingItem(item)
                        val message = "insert id is: $productId"
                        Log.i(logTag, message)
                    }
                    // For four type substrings, the item's logo is stored through a matching
                    // AppStorage setter. The contains checks are case-sensitive, and only the
                    // first match in this order applies.
                    if (jsonObject.getString("type").contains("Polimer")) {
                        AppStorage.setSavedPath(jsonObject.getString("logo"))
                    } else if (jsonObject.getString("type").contains("Gizbot")) {
                        AppStorage.setSelectedPath(jsonObject.getString("logo"))
                    } else if (jsonObject.getString("type").contains("DriveSpark")) {
                        AppStorage.setBaseDir(jsonObject.getString("logo"))
                    } else if (jsonObject.getString("type").contains("Webdunia")) {
                        AppStorage.setPendingPath(jsonObject.getString("logo"))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // The sync time is committed after the loop, even when some items were skipped; commit
        // writes synchronously on the calling thread.
        val prefs: SharedPreferences = appInfo.context.getSharedPreferences("syncTime", Context.MODE_PRIVATE)
        appInfo.prefs = prefs
        val editer = appInfo.prefs?.edit()
        editer?.putString("last_sync_time", syncTime)
        editer?.commit()

    }

    /**
     * Highlights readMoreButton with a scaled highlight; dismissing it stores readMore in
     * featureDisc, which onPageSelected checks before showing it again.
     */
    fun showReadMoreTutorial() {
        val builder = ShowcaseBuilder(activity!!)
        builder.listener = object : ShowcaseBuilder.ShowcaseListener {
            override fun onDismiss() {
                val prefs: SharedPreferences =
                    appInfo.context.getSharedPreferences("featureDisc", Context.MODE_PRIVATE)
                appInfo.prefs = prefs
                val editer = appInfo.prefs?.edit()
                editer?.putBoolean("readMore", true)
                editer?.commit()
            }
        }
        builder.setLayout(R.layout.tuto_showcase_tuto_sample)
        val shwAttacher: ShowcaseBuilder.ShowcaseAttacher = builder.attachTo(readMoreButton)
        shwAttacher.view.getViewTreeObserver().addOnPreDrawListener(ShowcasePreDrawListener(shwAttacher, 1.5f))
        val shwcs: ShowcaseBuilder.ShowcaseHighlight = ShowcaseBuilder.ScaledHighlight(shwAttacher)
        shwcs.attacher.settings.highlighted = true
        shwcs.display()
    }

    /**
     * Points at shareButton with a delayed, cancelable showcase; its dismissal stores trending in
     * featureDisc, which ends the swipe-then-trending chain started by the liveItems observer.
     */
    fun showTrendingTutorial() {
        val builder = ShowcaseBuilder(activity!!)
        builder.listener = object : ShowcaseBuilder.ShowcaseListener {
            override fun onDismiss() {
                val prefs: SharedPreferences =
                    appInfo.context.getSharedPreferences("featureDisc", Context.MODE_PRIVATE)
                appInfo.prefs = prefs
                val editer = appInfo.prefs?.edit()
                editer?.putBoolean("trending", true)
                editer?.commit()

            }
        }
        builder.attachTo(shareButton)
                .build()
                .setDelay(399)
                .setCancelable(true)
                .show()
    }

    /**
     * First step of the chain: dismissing this showcase shows a toast and opens
     * showTrendingTutorial. Nothing is stored here, so the chain can start again until the second
     * step is dismissed.
     */
    fun showSwipeShowcase() {
        val builder = ShowcaseBuilder(activity!!)
        builder.listener = object : ShowcaseBuilder.ShowcaseListener {
            override fun onDismiss() {
                Toast.makeText(context, "Swipe to top", Toast.LENGTH_SHORT).show()
                showTrendingTutorial()
            }
        }
        builder.setLayout(R.layout.activity_swip_top_showcase)
        builder.attachTo(shareButton).build().setDelay(399).setCancelable(true).show()
    }

    /**
     * Shares an item's video if it is already on disk. Otherwise it queues a DownloadManager
     * download and leaves sharing to onLoad, which runs once the completion broadcast reaches the
     * receiver registered in onCreateView.
     */
    fun shareVideo(item: TrendingEntity) {

        Dexter.withActivity(activity!!).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            downloadManager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                            // videoTitle and shareText are kept in fields because onLoad, called
                            // later through the receiver, rebuilds the file path and share text
                            // from them.
                            videoTitle = item.id.toString()
                            shareText = item.title.toString()
                            val file: File
                            // On Android Q and later the file is looked up in AppStorage's
                            // download dir, and before Q in the base dir's Videos folder. The name
                            // is <id>.mp4, for example 42.mp4 for id 42.
                            file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                File(AppStorage.getDownloadDir(), "$videoTitle.mp4")
                            } else {
                                File(AppStorage.getBaseDir() + "Videos/", "$videoTitle.mp4")
                            }
                            try {
                                if (file.exists()) {
                                    val videoPath: Uri
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.type = "video/*"
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, item.title + "... " + "\n" +
                                            " via Just In News" + " \n" + "\u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bc8 \u0baa\u0bc6\u0bb1 : \n" + "http://share.example/app")
                                    // FileProvider with the app's provider authority turns the
                                    // file into a content URI, and the read-grant flag lets the
                                    // receiving app open it.
                                    videoPath = FileProvider.getUriForFile(context!!,
                                            "com.belnotor.android.provider", file)
                                    // setFlags replaces every flag on the intent with this single
                                    // one.
                                    shareIntent.setFlags(
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoPath)
                                    context!!.startActivity(Intent.createChooser(shareIntent, "Share via."))
                                } else {

                                    // The download source is item.ytbLink; Wi-Fi and mobile
                                    // networks are allowed but roaming is not, and a notification
                                    // stays after completion.
                                    val request = DownloadManager.Request(Uri.parse(item.ytbLink))
                                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                    request.setTitle("Downloading on Just In Directory.")
                                    request.setVisibleInDownloadsUi(true)
                                    request.setAllowedOverRoaming(false)
                                    //set the location where you want to save the file
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // Uses the same <id>.mp4 name as the lookup above.
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                                "${item.id}.mp4")
                                    } else {
                                        request.setDestinationInExternalPublicDir("/Daily Feed/Videos/",
                                                "${item.id}.mp4")
                                    }

                                    // The returned id is kept in downloadId and passed to
                                    // appInfo.saveShareId, and the user is told to share only
                                    // after the download finishes.
                                    downloadId = downloadManager!!.enqueue(request)
                                    appInfo.saveShareId(downloadId)
                                    Toast.makeText(context, "Please wait..Share only after complete the download", Toast.LENGTH_SHORT).show()


                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Checked apart from the grant branch, so a denial marked permanent shows
                        // the settings dialog.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            showPermissionDeniedDialog()
                        }
                    }

                    // No rationale is shown to the user; the permission request simply goes on.
                    override fun onPermissionRationaleShouldBeShown(p0: MutableList<PermissionRequest>?, token: PermissionToken?) {
                        token!!.continuePermissionRequest()
                    }

                })
                .check()

    }

    /**
     * Same permission flow as shareVideo, but a missing file is fetched by starting
     * DownloadVideoService with url and id extras, and this method itself shares nothing.
     */
    fun downloadVideo(item: TrendingEntity) {
        Dexter.withActivity(activity!!).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            // Also overwrites videoTitle and shareText, so a later onLoad works on
                            // whichever video was requested last.
                            videoTitle = item.id.toString()
                            shareText = item.title.toString()
                            val file: File
                            file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                File(AppStorage.getDownloadDir(), "$videoTitle.mp4")
                            } else {
                                File(AppStorage.getBaseDir() + "Videos/", "$videoTitle.mp4")
                            }
                            if (file.exists()) {
                                Toast.makeText(context, "Already Downloaded.", Toast.LENGTH_SHORT).show()
                            } else {
                                val intent = Intent(context, DownloadVideoService::class.java)
                                intent.putExtra("url", item.ytbLink).putExtra("id", item.id.toString())
                                activity!!.startService(intent)
                                Toast.makeText(context, "Downloading start..", Toast.LENGTH_SHORT).show()
                            }
                        }
                        if (report.isAnyPermissionPermanentlyDenied) {
                            showPermissionDeniedDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(p0: MutableList<PermissionRequest>?, token: PermissionToken?) {
                        token!!.continuePermissionRequest()
                    }

                })
                .check()
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideLoading clears it, so
     * each showLoading needs a matching hideLoading.
     */
    fun showLoading() {
        loadingIndicator!!.visibility = View.VISIBLE
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun hideLoading() {
        loadingIndicator!!.visibility = View.INVISIBLE
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Called from the liveItems observer when an emission grows the list.
     */
    fun showLatestView() {
        showView(latestView)
    }

    /**
     * Pairs with registerDownloadReceiver in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (null != receiver) {
            context?.unregisterReceiver(receiver!!)
        }
    }

    /**
     * A LoadCallback entry point. On a type of Success, in any letter case, it rebuilds the path
     * from videoTitle in the same way shareVideo does. If the file exists, it opens the share
     * chooser with shareText and sends a share tracking event.
     */
    override fun onLoad(type: String, message: String) {
        if (type.equals("Success", ignoreCase = true)) {
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // provider's configured paths; the catch below takes that along with any other
            // failure.
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "video/*"
                val videoPath: Uri
                val file: File
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = File(AppStorage.getDownloadDir(), "$videoTitle.mp4")
                    videoPath = FileProvider.getUriForFile(context!!,
                            "com.belnotor.android.provider", file)
                } else {
                    file = File(AppStorage.getBaseDir() + "Videos/", "$videoTitle.mp4")
                    videoPath = FileProvider.getUriForFile(context!!,
                            "com.belnotor.android.provider", file)
                }
                // EXTRA_STREAM is set before the existence check, but the chooser starts only when
                // the file is present; otherwise the method ends with no message.
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoPath)
                if (file.exists()) {
                    shareIntent.setFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + "... " + "\n" +
                            " via Just In News" + " \n" + "\u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bc8 \u0baa\u0bc6\u0bb1 : \n" + "http://share.example/app")
                    context!!.startActivity(Intent.createChooser(shareIntent, "Share via."))
                    val controller = AppController.getInstance()
                    controller!!.trackEvent("Full_video", "full_video_share")

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reacts only to the Completed type, in any letter case, with a toast; every other type is
     * ignored.
     */
    override fun onFail(type: String) {
        if (type.equals("Completed", ignoreCase = true)) {
            Toast.makeText(context, "Download Completed.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * With a connection, the item goes to downloadVideo; offline, only a toast is shown.
     */
    override fun onItemFailed(item: TrendingEntity) {
        if (isNetworkAvailable()) {
            downloadVideo(item)
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }
}
