/*
 * Shows spiritual news items in a vertically swiped pager and keeps a local store of them in step
 * with a server. onCreate picks the theme, connects the pager to a NewsAdapter, reads the stored
 * list from the view model and, when a network is available, sends a GET request whose callback
 * object receives this activity. parseSyncResponse turns a JSON reply into SpiritualEntity and
 * MultiImageEntity rows. It updates rows that already match and inserts the rest, then refreshes
 * the pager on the main thread. A LiveData observer also pushes stored changes into the adapter
 * and shows or hides the empty-state layout.
 */
package com.belnotor.android.ui.spiritual

import com.google.android.exoplayer2.SimpleExoPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.belnotor.android.R
import app.news.adapter.NewsAdapter
import app.spiritual.net.SpiritualSyncCallback
import app.spiritual.net.SpiritualNewsCallback
import app.news.sync.CommonViewModel
import app.news.model.MultiImageEntity
import app.news.model.SpiritualEntity
import app.news.model.TrendingEntity
import app.ui.transition.PageTransformer
import app.media.ApiConfig
import app.media.AppSettings
import app.media.PermissionHelper
import app.media.VideoDownloadActivity
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SpiritualActivity : VideoDownloadActivity(){

    private lateinit var viewPager: ViewPager2
    /**
     * Public and replaced by the move-to-top click, so the companion's showNews always works on
     * whichever adapter is current; it is assigned before the observer is registered, so the
     * observer never sees it uninitialized.
     */
    lateinit var adapter: NewsAdapter
    private lateinit var appSettings: AppSettings
    private lateinit var commonViewModel: CommonViewModel
    val tag = "SpiritualActivity"
    fun getLogTag() = tag
    @JvmField
    var items = ArrayList<TrendingEntity>()
    private lateinit var latestView: RelativeLayout
    private lateinit var moveTop: TextView
    /**
     * Passed to the first adapter while still null; the shown code never assigns it.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    private lateinit var indicator: AVLoadingIndicatorView
    /**
     * Set in onCreate to the same view as indicator, exposing it as a plain field.
     */
    @JvmField var loadingView: AVLoadingIndicatorView? = null

    /**
     * Returns whatever the helper's flag holds right after the request call, so a permission
     * granted later in a dialog is not reflected in this return value.
     */
    override fun isGranted(): Boolean {
        val permissionHelper = PermissionHelper(this)
        permissionHelper.requestStoragePermission()
        return permissionHelper.isGranted
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Settings are created first because the theme choice depends on them.
        appSettings = AppSettings(this)
        val theme = if(appSettings.isNightMode()) R.style.AppTheme_Base_Night else R.style.AppTheme_Base_Light
        // setTheme comes before super.onCreate and setContentView so the inflated views use the
        // chosen theme.
        setTheme(theme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spiritual)
        viewPager = findViewById(R.id.sports)
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
        // Vertical orientation makes each item a full page swiped up or down.
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.setPageTransformer(PageTransformer())
        val progressView = findViewById<ProgressBar>(R.id.progress)
        indicator = findViewById(R.id.indigator)
        loadingView = indicator
        viewPager.overScrollMode =View.OVER_SCROLL_NEVER
        adapter = NewsAdapter(this, items, commonViewModel, this,exoPlayer, this,lifecycle)
        viewPager.adapter = adapter
        latestView = findViewById(R.id.latest_view)
        moveTop = findViewById(R.id.move_top)

        // The cast succeeds only if getSpiritualList returns an actual ArrayList at runtime;
        // otherwise it throws ClassCastException.
        items = commonViewModel.getSpiritualList() as ArrayList<TrendingEntity>

        // The cleanup runs here, before the fetch below starts, so it cannot delete fresh rows.
        run {
            commonViewModel.deleteOldSpiritual()
        }

        // Without a network only the stored list is shown. The first fetch uses
        // SpiritualSyncCallback, while a manual reload uses SpiritualNewsCallback.
        if(isNetworkAvailable()){
            showLoaderWithoutFlag(indicator)
            val newsCallback = SpiritualSyncCallback(this)
            val config = ApiConfig(this)
            val url = HttpUrl.Builder()
                .scheme(config.getProtocol())
                .host(config.getHost())
                .port(config.getPort())
                .addPathSegment("api")
                .addPathSegment("spiritual")
                .addQueryParameter("created_at=", appSettings.getLastSyncTime()).build()

            // A new client is created for each request; nothing is shared with the reload button's
            // request.
            val okHttpClient: OkHttpClient = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", appSettings.getApiKey())
                .build()
            val call: Call = okHttpClient.newCall(request)
            // enqueue returns at once and the reply is handled on OkHttp's thread, so onCreate
            // continues without waiting.
            call.enqueue(newsCallback)
        }

        // Bound to this activity's lifecycle. Each emission replaces items and the adapter's data,
        // and the progress layout shows only for an empty list: 0 items gives VISIBLE, 3 items
        // gives GONE.
        commonViewModel.getSpiritualLiveData().observe(this, Observer { data ->

            items = data as ArrayList<TrendingEntity>
            adapter.updateData(data)
            val progresLayout = findViewById<RelativeLayout>(R.id.progres_layout)
            progresLayout.visibility = if(items.size >0) View.GONE else View.VISIBLE
        })

        // Reloads the stored list into a fresh adapter and hides the "latest" banner
        moveTop.setOnClickListener {
            items = commonViewModel.getSpiritualList() as ArrayList<TrendingEntity>
            // Unlike the adapter built earlier, this one gets null for the player, the second
            // listener and the lifecycle.
            adapter = NewsAdapter(this, items, commonViewModel, this, null, null,null)
            viewPager.adapter = adapter
            slideInView(latestView, moveTop)
        }
        findViewById<ImageButton>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        // Repeats the same request as onCreate, but with a different callback class and showLoader
        // instead of showLoaderWithoutFlag.
        findViewById<ImageButton>(R.id.reload).setOnClickListener {

            if(isNetworkAvailable()) {

                showLoader(indicator)

                val config = ApiConfig(this)
                val url = HttpUrl.Builder()
                    .scheme(config.getProtocol())
                    .host(config.getHost())
                    .port(config.getPort())
                    .addPathSegment("api")
                    .addPathSegment("spiritual")
                    .addQueryParameter("created_at=", appSettings.getLastSyncTime()).build()

                val okHttpClient: OkHttpClient = OkHttpClient()
                val request = Request.Builder()
                    .url(url)
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Authorization", appSettings.getApiKey())
                    .build()

                val call: Call = okHttpClient.newCall(request)
                val newsCallback = SpiritualNewsCallback(this)
                call.enqueue(newsCallback)
            }else{
                Toast.makeText(this,"Please turn on your internet connection",Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only delegates, so both names parse the same way.
     */
    fun handleResponse(res: String) = parseSyncResponse(res)

    /**
     * A JSONException from the root object, sync_time or data escapes to the caller. An error
     * inside one item is caught below, so only that item is skipped.
     */
    fun parseSyncResponse(res: String) {

        val rootObject = JSONObject(res)
        val lastSyncTime = rootObject.getString("sync_time")

        // data is read as text and parsed again, so it must hold JSON array text.
        val sportsArray = JSONArray(rootObject.getString("data"))

        for (i in 0 until sportsArray.length()) {

            try {
                val jo = sportsArray.getJSONObject(i)

                // Only items from today or yesterday are stored
                if (jo.getString("to_date") == "Today" || jo.getString("to_date") == "Yesterday") {
                    val sportsArticle = SpiritualEntity()
                    sportsArticle.title = jo.getString("title")
                    sportsArticle.fullNews = jo.getString("full_news")
                    sportsArticle.imgUrl = jo.getString("img_url")
                    sportsArticle.link = jo.getString("link")
                    sportsArticle.date = jo.getString("date")
                    sportsArticle.time = jo.getString("time")
                    sportsArticle.type = jo.getString("type")
                    sportsArticle.site = jo.getString("site")
                    sportsArticle.datetime = jo.getString("datetime")
                    sportsArticle.category = "Spiritual"
                    sportsArticle.toDate = jo.getString("to_date")
                    sportsArticle.cate = jo.getString("cate")
                    sportsArticle.logo = jo.getString("logo")
                    // The view_type comparisons ignore case: MultiImage gives 5, CusImage 4,
                    // CusNews 3, News 1, and any other value gives 0.
                    if (jo.getString("view_type").equals("MultiImage", true)) {
                        sportsArticle.viewType = 5
                        val attributeArray = JSONArray(jo.getString("group_img"))
                        // One entity object is reused for every element of group_img. Each pass
                        // sets groupImg to that element and writes a separate row.
                        val multiImageEntity = MultiImageEntity()
                        multiImageEntity.title = jo.getString("title")
                        multiImageEntity.fullNews = jo.getString("full_news")
                        multiImageEntity.imgUrl = jo.getString("img_url")
                        multiImageEntity.link = jo.getString("link")
                        multiImageEntity.date = jo.getString("date")
                        multiImageEntity.time = jo.getString("time")
                        multiImageEntity.type = jo.getString("type")
                        multiImageEntity.site = jo.getString("site")
                        multiImageEntity.datetime = jo.getString("datetime")
                        multiImageEntity.toDate = jo.getString("to_date")
                        multiImageEntity.cate = jo.getString("cate")

                        for (attributeIterator in 0 until attributeArray.length()) {
                            val attributeItem = attributeArray.get(attributeIterator)
                            multiImageEntity.groupImg = attributeItem.toString()
                            // Looked up by image and title. A result above zero is used as the row
                            // id to update.
                            val nameOfItem = commonViewModel.countMultiImage(
                                attributeItem.toString(),
                                jo.getString("title")
                            )
                            if (nameOfItem > 0) {
                                multiImageEntity.id = nameOfItem
                                val updateNews = commonViewModel.updateMultiImage(multiImageEntity)
                                Log.i("World", "Update product ID $updateNews")
                            } else {
                                // The id must be cleared because the reused object may still carry
                                // the id from the previous element; with it, the insert would
                                // target an existing row.
                                multiImageEntity.id = null
                                val id = commonViewModel.insertMultiImage(multiImageEntity)
                                Log.i("World", "insert id is: $id")
                            }
                        }

                    } else if (jo.getString("view_type").equals("CusImage", true)) {
                        sportsArticle.viewType = 4
                    } else if (jo.getString("view_type").equals("CusNews", true)) {
                        sportsArticle.viewType = 3
                    } else if (jo.getString("view_type").equals("News", true)) {
                        sportsArticle.viewType = 1
                    } else {
                        sportsArticle.viewType = 0
                    }


                    val imgUrl = jo.getString("img_url")
                    // The status is read from the stored row with the same img_url, so an update
                    // carries the stored status over.
                    sportsArticle.status = commonViewModel.getSpiritualStatus(imgUrl)

                    val imgUrlNews = jo.getString("img_url")
                    // Rows are matched by img_url alone: two items with the same image URL end up
                    // in one row, the later one overwriting the earlier.
                    val findNews = commonViewModel.countSpiritualByImage(imgUrlNews)
                    if (findNews > 0) {
                        sportsArticle.id = findNews
                        val updateNews = commonViewModel.updateSpiritual(sportsArticle)
                        Log.i(tag, "Update product ID $updateNews")

                    } else {
                        val spirId = commonViewModel.insertSpiritual(sportsArticle)
                        Log.i(tag, "insert id is: $spirId")
                    }
                }
            } catch (e: JSONException) {
                // Any missing key makes getString throw and drops the rest of the item. Rows
                // already written for its group images stay written.
                e.printStackTrace()
            }
        }
        // Views may only be touched on the main thread. This refresh is posted once after the
        // loop, also for an empty array, and it rebuilds the list from items.
        runOnUiThread {
            hideLoadingIndicator(indicator)
            // The list is built from the items field, which holds what onCreate or the observer
            // last set, not the entities parsed above.
            val itemList = buildItemList(items)
            adapter.updateData(itemList)
            // Setting the adapter again makes the pager rebuild its pages from the start.
            viewPager.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Gives other classes access to the activity's view model.
         */
        @JvmStatic
        fun getDatabase(activity: SpiritualActivity): CommonViewModel = activity.commonViewModel

        // Shows the given items in the pager, as the move-to-top click does
        @JvmStatic
        fun showNews(activity: SpiritualActivity, list: ArrayList<TrendingEntity>) {
            // This touches views, so callers must run it on the main thread.
            activity.adapter.updateData(list)
            activity.viewPager.adapter = activity.adapter
            activity.adapter.notifyDataSetChanged()
            activity.slideInView(activity.latestView, activity.moveTop)
        }
    }
}
