/*
 * Shows a splash layout for two seconds and then replaces the task with MainActivity, while two
 * background requests run if the network is up. One request posts device and app details from
 * AppSettings as JSON to the user endpoint and leaves the reply to SplashCallback. The other
 * fetches the initial feed and keeps only items dated Today or Yesterday. Each kept item becomes a
 * TrendingEntity (multi-image items also become MultiImageEntity rows) and is inserted or updated
 * through CommonViewModel. appInfo and commonViewModel are set in onCreate before either request
 * starts, and the feed reply also writes an interval and several logo paths into AppStorage's
 * shared fields.
 */
package com.belnotor.android.ui.others

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import app.media.ApiConfig
import app.media.AppSettings
import app.media.AppStorage as StorageUtils
import app.media.VideoDownloadActivity
import app.network.SplashCallback
import app.news.model.MultiImageEntity
import app.news.model.TrendingEntity
import app.news.sync.CommonViewModel
import com.belnotor.android.MainActivity
import com.belnotor.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

class SplashScreenActivity : VideoDownloadActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // appInfo is lateinit and both background requests read keys and device fields from it, so
        // it must be assigned before they are launched below.
        appInfo = AppSettings(this)

        // The view model is obtained here on the main thread before the IO job starts, because the
        // feed callback calls its count, insert and update methods.
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)

        // Each request checks connectivity on its own; when offline neither is sent, and the
        // splash still moves on after the delay.
        if (isNetworkAvailable()) {
            // fetchSplashNews only enqueues the call, so this coroutine ends at once and OkHttp
            // later runs the callback on its own thread.
            GlobalScope.launch(Dispatchers.IO) {
                fetchSplashNews()
            }
        }

        if (isNetworkAvailable()) {
            GlobalScope.launch(Dispatchers.IO) {
                reportDeviceInfo()
            }
        }
        // The count goes up by one per launch until it passes 5: a stored 5 becomes 6 and is
        // saved, and from then on 6 fails the test and stays unchanged.
        var rateCount = appInfo.getRateCount()
        if (rateCount <= 5) {
            rateCount += 1
            appInfo.saveRateCount(rateCount)
        }

        // The delay runs on the main looper and fires after 2000 ms whether or not either request
        // has finished; the calls carry on independently.
        Handler(Looper.getMainLooper()).postDelayed({
            // CLEAR_TASK with NEW_TASK empties the task before MainActivity starts, so Back from
            // MainActivity cannot return to this splash.
            val intent = Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }, 2000)
    }

    private lateinit var appInfo: AppSettings
    private lateinit var commonViewModel: CommonViewModel

    /**
     * Builds the device report and enqueues it without waiting. If a put throws, the fields added
     * before it are kept and the partial object is still sent.
     */
    private suspend fun reportDeviceInfo() {

        val json = JSONObject()
        try {
            json.put("dev_id", appInfo.getAndroidId())
            json.put("app_id", appInfo.getAppId())
            json.put("dev_mod", appInfo.getDeviceModel())
            json.put("dev_os", appInfo.getOsVersion())
            json.put("platform", appInfo.getPlatform())
            json.put("ver_code", appInfo.getVersionCode())
            json.put("ver_name", appInfo.getVersionName())
            json.put("fcm_token", appInfo.getFirebaseToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // jsonMediaType is declared further down but is initialised when the activity is
        // constructed, so it is ready before onCreate runs this.
        val requestBody: RequestBody = json.toString().toRequestBody(jsonMediaType)

        // The key from getApiKey goes into Authorization exactly as returned, with no scheme
        // prefix added.
        val request = Request.Builder()
            .url(ApiConfig(this).getUserUrl())
            .method("POST", requestBody)
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .addHeader("Authorization", appInfo.getApiKey())
            .build()

        // The shared httpClient with default timeouts is used here; the reply is handled only by
        // SplashCallback.
        httpClient.newCall(request).enqueue(SplashCallback())

    }

    /**
     * These initialisers run at construction; httpClient is used only by reportDeviceInfo, while
     * fetchSplashNews builds its own client.
     */
    private val jsonMediaType = "application/json".toMediaType()
    private val httpClient = OkHttpClient()

    private fun fetchSplashNews() {
        // Each timeout is two minutes, far longer than the two-second splash, so the reply can
        // arrive after MainActivity is shown; the callback still writes through this activity's
        // view model.
        val client = OkHttpClient().newBuilder()
        client.connectTimeout(2, TimeUnit.MINUTES)
        client.readTimeout(2, TimeUnit.MINUTES)
        client.writeTimeout(2, TimeUnit.MINUTES)
        val httpClient = client.build()
        val request = Request.Builder()
            .url(ApiConfig(this@SplashScreenActivity).getInitialUrl())
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .addHeader("Authorization", appInfo.getApiKey())
            .build()

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                try {
                    Log.w("failure Response", e.message.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                call.cancel()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // string() consumes the body, so the reply can be read only once, here.
                    val myResponse = response.body!!.string()
                    Log.e(TAG, "Splash $myResponse")
                    val responseObject = JSONObject(myResponse)
                    // Required field: throws when the response lacks it
                    responseObject.getString("sync_time")
                    // adInterval is stored before "data" is parsed, so it is kept even if the item
                    // list later fails to parse.
                    StorageUtils.adInterval=responseObject.getInt("count")
                    // A missing or malformed "data" throws JSONException to the outer catch, and
                    // no item is processed.
                    val newsArray = JSONArray(responseObject.getString("data"))

                    for (i in 0 until newsArray.length()) {
                        // The per-item catch means a missing key skips only that item. Rows
                        // already written for it, such as multi-image rows, are kept.
                        try {
                            val mainNewsEntity = TrendingEntity()
                            val c = newsArray.getJSONObject(i)
                            Log.d(TAG, "onResponse: $c")
                            val toDate = c.getString("to_date")
                            // The comparison is exact and case-sensitive; items with any other
                            // to_date value are dropped without a write.
                            if (toDate == "Today" || toDate == "Yesterday") {
                                mainNewsEntity.title = c.getString("title")
                                mainNewsEntity.fullNews = c.getString("full_news")
                                mainNewsEntity.imgUrl = c.getString("img_url")
                                mainNewsEntity.link = c.getString("link")
                                mainNewsEntity.date = c.getString("date")
                                mainNewsEntity.time = c.getString("time")
                                mainNewsEntity.type = c.getString("type")
                                mainNewsEntity.site = c.getString("site")
                                mainNewsEntity.datetime = c.getString("datetime")
                                mainNewsEntity.category = "Trending"
                                mainNewsEntity.toDate = toDate
                                mainNewsEntity.cate = c.getString("cate")
                                mainNewsEntity.logo = c.getString("logo")
                                mainNewsEntity.ytbLink = c.getString("ytb_link")
                                if (c.getString("logo") == "") {
                                    mainNewsEntity.logo = ""
                                } else {
                                    mainNewsEntity.logo =
                                        c.getString("logo") // image link of the APP icons
                                }
                                val viewType = c.getString("view_type")
                                if (viewType.equals("MultiImage", ignoreCase = true)) {
                                    mainNewsEntity.viewType =
                                        5 // Design view type; this is for multi image view
                                    // A single MultiImageEntity is reused for every link in
                                    // group_img; only groupImg and id change per iteration, so
                                    // each image link gives its own row keyed by link and title.
                                    val multiImageEntity = MultiImageEntity()
                                    multiImageEntity.title = c.getString("title")
                                    multiImageEntity.fullNews = c.getString("full_news")
                                    multiImageEntity.imgUrl = c.getString("img_url")
                                    multiImageEntity.link = c.getString("link")
                                    multiImageEntity.date = c.getString("date")
                                    multiImageEntity.time = c.getString("time")
                                    multiImageEntity.type = c.getString("type")
                                    multiImageEntity.site = c.getString("site")
                                    multiImageEntity.datetime = c.getString("datetime")
                                    multiImageEntity.toDate = toDate
                                    multiImageEntity.cate = c.getString("cate")
                                    val multiImg = c.getString("group_img")
                                    val multiImage = JSONArray(multiImg)
                                    for (j in 0 until multiImage.length()) {
                                        val multiImageLink = multiImage[j].toString()
                                        multiImageEntity.groupImg = multiImageLink
                                        val count =
                                            commonViewModel.countMultiImage(multiImageLink, c.getString("title"))
                                        if (count > 0) {
                                            multiImageEntity.id = count
                                            commonViewModel.updateMultiImage(multiImageEntity)
                                        } else {
                                            // id is cleared before insert because the reused
                                            // entity may still hold the id set for the previous
                                            // link.
                                            multiImageEntity.id = null
                                            commonViewModel.insertMultiImage(multiImageEntity)
                                        }
                                    }
                                } else {
                                    // Matching ignores case, so "cusimage" gives 4 and "YTBVIDEO"
                                    // gives 7; any unlisted value gives 0, and 2 and 5 never come
                                    // from this branch.
                                    mainNewsEntity.viewType =
                                        if (viewType.equals("News", ignoreCase = true)) 1 // Design view type; this is for normal view
                                        else if (viewType.equals("CusNews", ignoreCase = true)) 3 // Design view type; this is for normal customNews view
                                        else if (viewType.equals("CusImage", ignoreCase = true)) 4 // Design view type; this is for Image view
                                        else if (viewType.equals("NewsWithVdo", ignoreCase = true)) 6
                                        else if (viewType.equals("YtbVideo", ignoreCase = true)) 7
                                        else if (viewType.equals("fullvideo", ignoreCase = true)) 8
                                        else 0
                                }

                                // Trending rows are matched by img_url alone. The existing status
                                // is copied onto the entity first, so an update keeps the stored
                                // status instead of resetting it.
                                val count = commonViewModel.countTrendingByImage(c.getString("img_url"))
                                mainNewsEntity.status =
                                    commonViewModel.getTrendingStatus(c.getString("img_url"))
                                if (count > 0) {
                                    mainNewsEntity.id = count
                                    commonViewModel.updateTrendingItem(mainNewsEntity)
                                } else {
                                    commonViewModel.insertTrendingItem(mainNewsEntity)
                                }
                                when {
                                    c.getString("type").contains("Polimer") -> {
                                        StorageUtils.savedPath=c.getString("logo")
                                    }
                                    c.getString("type").contains("Gizbot") -> {
                                        StorageUtils.selectedPath=c.getString("logo")

                                    }
                                    c.getString("type").contains("DriveSpark") -> {
                                        StorageUtils.setBaseDir(c.getString("logo"))
                                    }
                                    c.getString("type").contains("Webdunia") -> {
                                        StorageUtils.pendingPath=c.getString("logo")
                                    }
                                }
                            }

                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    }

                } catch (e: JSONException) {
                    // Reached when sync_time, count or data is missing or malformed, which
                    // abandons the whole feed for this launch.
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Recomputed on each access and gives the same simple class name as getTag.
     */
    private val TAG: String
        get() {
            return SplashScreenActivity::class.java.simpleName
        }

    companion object {
        // SplashCallback names the class through this.
        @JvmStatic
        fun getTag(): String = SplashScreenActivity::class.java.simpleName
    }

}
