/*
 * Processes the trending feed response off the main thread. The top-level object supplies an ad
 * interval and a data array. Each item dated today or yesterday becomes a TrendingEntity, which is
 * either updated or inserted through the fragment's view model. MultiImage items also write one
 * MultiImageEntity row per group image. UI work is posted as TrendingUiTask runnables: task 0 once
 * the object parses, task 1 after all items, or task 2 if the top-level parse fails, each only
 * while the fragment is attached to an activity.
 */
package app.trending

import android.util.Log
import app.media.AppStorage
import app.news.model.MultiImageEntity
import app.news.model.TrendingEntity
import com.belnotor.android.ui.trending.TrendingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class TrendingCallback(private val fragment: TrendingFragment) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        try {
            val mMessage = e.message.toString()
            Log.w("failure Response", mMessage)
        } catch (e2: Exception) {
            e2.printStackTrace()
        }


        // A failed request still hides the loading indicator, but only if the fragment is
        // attached; a null activity skips the call.
        fragment.activity?.runOnUiThread { fragment.hideLoading() }
        call.cancel()
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val mResponse = response.body!!.string()
            Log.e(fragment.logTag, "Trending$mResponse")
            val mObject = JSONObject(mResponse)
            // Loading is hidden as soon as the top-level object parses, before any item is stored.
            fragment.activity?.runOnUiThread(TrendingUiTask(0, this))
            // A missing sync_time or count key throws here, so no item is processed and task 2
            // runs instead of the refresh.
            val syncTime = mObject.getString("sync_time")
            // The ad interval that buildFilteredList reads.
            AppStorage.setAdInterval(mObject.getInt("count"))
            val data = JSONArray(mObject.getString("data"))
            val datalength = data.length()
            for (j in 0 until datalength) {

                // Each item has its own handler, so one malformed item is skipped while the rest
                // are still stored.
                try {
                    processItem(data, j)
                } catch (e3: JSONException) {
                    e3.printStackTrace()
                }
            }
            // Posted after the loop, so the refresh comes after every item has been handed to
            // processItem.
            fragment.activity?.runOnUiThread(TrendingUiTask(1, this))
        } catch (e: JSONException) {
            fragment.activity?.runOnUiThread(TrendingUiTask(2, this))
            e.printStackTrace()
        }
    }


    /**
     * Maps one array element to a TrendingEntity and schedules its write. Elements whose to_date
     * is neither Today nor Yesterday return early with nothing stored, and a missing key throws
     * JSONException to the caller's per-item handler.
     */
    private fun processItem(data: JSONArray, j: Int) {

        val entity = TrendingEntity()

        val dataObject = data.getJSONObject(j)
        Log.d(fragment.logTag, "onResponse: $dataObject")
        // Only items from today or yesterday are stored
        if ("Today" != dataObject.getString("to_date") && "Yesterday" != dataObject.getString("to_date")) {
            return
        }


        entity.title = dataObject.getString("title")
        entity.fullNews = dataObject.getString("full_news")
        entity.imgUrl = dataObject.getString("img_url")
        entity.link = dataObject.getString("link")
        entity.date = dataObject.getString("date")
        entity.time = dataObject.getString("time")
        entity.type = dataObject.getString("type")
        entity.site = dataObject.getString("site")
        entity.datetime = dataObject.getString("datetime")
        entity.category = "Trending"
        entity.toDate = dataObject.getString("to_date")
        entity.cate = dataObject.getString("cate")
        entity.logo = dataObject.getString("logo")
        entity.ytbLink = dataObject.getString("ytb_link")

        val viewType = dataObject.getString("view_type")

        // Numeric view type ids used by the adapter
        if (viewType.equals("MultiImage", ignoreCase = true)) {
            // MultiImage items get 5 and also store their group images before the trending row is
            // scheduled.
            entity.viewType = 5
            insertMultiImageGroup(dataObject)
        } else {
            // Matching ignores case, so "ytbvideo" gives 7; any unlisted view_type gives 0.
            entity.viewType = when {
                viewType.equals("fullvideo", ignoreCase = true) -> {
                    8
                }
                viewType.equals("YtbVideo", ignoreCase = true) -> {
                    7
                }
                viewType.equals("NewsWithVdo", ignoreCase = true) -> {
                    6
                }
                viewType.equals("CusImage", ignoreCase = true) -> {
                    4
                }
                viewType.equals("CusNews", ignoreCase = true) -> {
                    3
                }
                viewType.equals("News", ignoreCase = true) -> {
                    1
                }
                else -> 0
            }
        }


        entity.status = fragment.viewModel?.getTrendingStatus(dataObject.getString("img_url"))

        // A positive count is reused as the row id to update; zero means insert. A null view model
        // throws NullPointerException, which the JSONException handlers here do not catch.
        val countTrendingByImage = fragment.viewModel?.countTrendingByImage(dataObject.getString("img_url")) ?: throw NullPointerException()
        if (countTrendingByImage > 0) {
            // Both writes are launched on the main dispatcher, so they run after processItem
            // returns rather than inline.
            CoroutineScope(Dispatchers.Main).launch {
                entity.id = countTrendingByImage
                val updateTrendingItem = fragment.viewModel?.updateTrendingItem(entity)
                Log.i(fragment.logTag, "Update product ID $updateTrendingItem")
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                val insertId = fragment.viewModel?.insertTrendingItem(entity)
                Log.i(fragment.logTag, "insert id is: $insertId")
            }
        }
    }

    /**
     * Stores one MultiImageEntity row per entry of the group_img array, reusing a single entity
     * whose groupImg and id change each pass. These writes run directly on the calling thread,
     * unlike processItem's coroutines.
     */
    private fun insertMultiImageGroup(dataObject: JSONObject) {

        val groupImg = dataObject.getString("group_img")


        val multiImageEntity = MultiImageEntity()
        multiImageEntity.title = dataObject.getString("title")
        multiImageEntity.fullNews = dataObject.getString("full_news")
        multiImageEntity.imgUrl = dataObject.getString("img_url")
        multiImageEntity.link = dataObject.getString("link")
        multiImageEntity.date = dataObject.getString("date")
        multiImageEntity.time = dataObject.getString("time")
        multiImageEntity.type = dataObject.getString("type")
        multiImageEntity.site = dataObject.getString("site")
        multiImageEntity.datetime = dataObject.getString("datetime")
        multiImageEntity.toDate = dataObject.getString("to_date")
        multiImageEntity.cate = dataObject.getString("cate")


        val jsonArray = JSONArray(groupImg)

        val jsonArrayLength = jsonArray.length()
        for (j in 0 until jsonArrayLength) {

            val groupImage = jsonArray[j].toString()
            multiImageEntity.groupImg = groupImage

            // Existing rows are matched by image and title together; for example, a returned value
            // of 3 sets id to 3 and this pass updates that row.
            val countTrendingByImage = fragment.viewModel?.countMultiImage(groupImage, dataObject.getString("title"))
                    ?: throw NullPointerException()

            val insertStatus: String = if (countTrendingByImage > 0) {
                multiImageEntity.id = countTrendingByImage
                "Update product ID " + fragment.viewModel?.updateMultiImage(multiImageEntity)
            } else {
                // Cleared so an id set by an earlier pass is not carried into the insert.
                multiImageEntity.id = null
                val insertId = fragment.viewModel?.insertMultiImage(multiImageEntity)
                "insert id is: $insertId"
            }

            Log.i("World", insertStatus)

        }
    }


    /**
     * Index 1 rebuilds the list; every other index, 0 or 2 as posted here, only hides loading.
     */
    class TrendingUiTask(val index: Int, val callback: TrendingCallback) : Runnable {

        override fun run() {
            if (index == 1) {

                // The list is rebuilt from fragment.items, not from the entities parsed in this
                // response. The adapter is then reattached to the pager and fully redrawn.
                val filteredItems: List<TrendingEntity> = callback.fragment.buildFilteredList(callback.fragment.items)
                callback.fragment.adapter.updateData(filteredItems)
                callback.fragment.viewPager2.adapter = callback.fragment.adapter
                callback.fragment.adapter.notifyDataSetChanged()

            } else {
                callback.fragment.hideLoading()
            }
        }
    }

}
