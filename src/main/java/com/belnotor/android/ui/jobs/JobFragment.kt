/*
 * Shows a paged list of job postings fetched over HTTP with OkHttp, with an ad row inserted after
 * a set number of jobs. loadJobs resets paging and requests the first page, and fetchPage requests
 * the page held in currentPage. Both parse the JSON on the OkHttp thread into a local list and
 * hand it to the adapter on the UI thread. Paging state (currentPage, totalPages, isLastPage,
 * isLoading, itemCount) lives in fragment fields that both callbacks read and write. onCreateView
 * must run first, since it binds the views, creates appInfo with the API key and starts the first
 * load.
 */
package com.belnotor.android.ui.jobs

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.news.adapter.JobListAdapter
import app.media.ApiConfig
import app.media.AppSettings
import app.model.JobsController
import app.jobs.JobRefreshListener
import app.jobs.JobScrollListener
import app.callback.PageLoadCallback
import com.belnotor.android.R
import com.belnotor.android.controller.AppController
import com.wang.avi.AVLoadingIndicatorView
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own click listener for the retry button and as the PageLoadCallback that asks for
 * further pages.
 */
class JobFragment : Fragment(), View.OnClickListener, PageLoadCallback {

    var swipeRefresh: SwipeRefreshLayout? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Counts job items added since the last ad row. It is kept across pages so ad spacing carries
     * over page boundaries, and only loadJobs resets it.
     */
    var itemCount : Int =  0

    lateinit var rootView: View
    /**
     * Only created in onCreateView and cleared in onDestroy; the response callbacks build their
     * own local lists instead.
     */
    lateinit var jobList: ArrayList<JobsController>
    var adapter: JobListAdapter? = null
    lateinit var appInfo: AppSettings
    var loadLayout: View? = null
    var noNetworkLayout : View? = null
    var tryAgainButton : Button? = null

    /**
     * Paging starts at page one; loadJobs puts currentPage back to this value.
     */
    private val PAGE_START = 1
    var currentPage = PAGE_START
    var isLastPage = false
    /**
     * Overwritten from total_pages by every parsed response, on the OkHttp thread.
     */
    var totalPages = 0
    /**
     * Cleared when a fetchPage answer is parsed, including one that is dropped as stale.
     */
    var isLoading = false
    var isLoaderShown = false

    private var loadingIndicator: AVLoadingIndicatorView? = null
    lateinit var layoutManager: LinearLayoutManager

    private val logTag = JobFragment::class.java.simpleName


    /**
     * Starts a fresh listing: resets paging and the ad counter, then requests the jobs URL without
     * a page parameter. It returns at once and the work runs on OkHttp's thread. On failure the
     * list is swapped for the no-network layout; on success the first page goes to the adapter.
     */
    fun loadJobs() {
        if (!isLoaderShown)
            showLoader()

        currentPage = PAGE_START
        isLastPage = false
        itemCount = 0

        val apiConfig = ApiConfig(context!!)
        val client = OkHttpClient()
        val requestBuilder = Request.Builder()
        requestBuilder.url(apiConfig.jobsUrl)
        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("Content-Type", "application/json")
        // header() replaces any earlier Authorization value; appInfo must already be set, so this
        // cannot run before onCreateView.
        requestBuilder.header("Authorization", appInfo.apiKey)
        val request = requestBuilder.build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            // Called only for network-level failures. Every UI change is posted to the main thread
            // and is skipped if the fragment has no activity by then.
            override fun onFailure(call: Call, e: IOException) {
                try {
                    Log.w("failure Response", e.message.toString() + "")
                    activity?.runOnUiThread {
                        swipeRefresh!!.isRefreshing = false
                        hideLoader()
                        // The whole list is hidden and the retry layout shown; its try-again
                        // button calls loadJobs again.
                        swipeRefresh!!.visibility = View.GONE
                        noNetworkLayout!!.visibility = View.VISIBLE
                        Toast.makeText(context, "No Internet Connection...!", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                call.cancel()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // Posted before parsing, so the list becomes visible again even when the body
                    // turns out to be unusable.
                    activity?.runOnUiThread {
                        noNetworkLayout!!.visibility = View.GONE
                        swipeRefresh!!.visibility = View.VISIBLE
                    }

                    // The status code is not checked: whatever body comes back is parsed as the
                    // job JSON.
                    val responseString = response.body!!.string()
                    Log.e(logTag, "job response$responseString")

                    // Each response fills a list of its own: a refresh and a page fetch answer on
                    // different OkHttp threads, so they must not share the fragment's jobList.
                    val jobList = ArrayList<JobsController>()
                    val jSonObject = JSONObject(responseString)
                    totalPages = jSonObject.getInt("total_pages")
                    val ad_count = jSonObject.getInt("ad_count")

                    // Any missing key here or in an item throws JSONException. The catch then
                    // drops the whole response, and hides only the loader and the refresh spinner.
                    val resultsArray = jSonObject.getString("results")
                    // getString yields the array's JSON text, which is parsed a second time into a
                    // JSONArray.
                    val obj = JSONArray(resultsArray)

                    for (i in 0 until obj.length()) {
                        // A non-object element throws ClassCastException, which the catch below
                        // handles like a missing key.
                        val respObj = obj.get(i) as JSONObject
                        val post_title = respObj.getString("title")
                        val last_date = respObj.getString("last_date")
                        val to_date = respObj.getString("to_date")
                        val total_post = respObj.getString("total_post")
                        val qualification = respObj.getString("qualification")
                        val site_logo = respObj.getString("site_logo")
                        val source = respObj.getString("link")
                        val dateTime = respObj.getString("date")
                        val type = respObj.getString("type")
                        val cate = respObj.getString("cate")
                        val site = respObj.getString("site")

                        // The last argument marks the row kind: 1 for a job, 2 for an ad row,
                        // which has every other field null.
                        jobList.add(JobsController(null, null, null, null,null, to_date, post_title,
                                total_post, last_date, qualification, site_logo, source, dateTime, type,cate,
                                site,null, 1))
                        itemCount++
                        // an ad item follows every ad_count job items
                        if(itemCount == ad_count) {
                            itemCount = 0
                            jobList.add(JobsController(null, null, null, null,null, null,
                                    null, null, null, null, null, null, null, null,
                                    null,null, null, 2))
                        }

                    }

                    activity?.runOnUiThread {
                        swipeRefresh!!.isRefreshing = false
                        hideLoader()
                        adapter!!.addJobs(jobList)
                        jobList.clear()
                        // currentPage was reset to 1 above. With total_pages 1 the list is marked
                        // last; with 3 the adapter's loading row is shown for further pages.
                        if (currentPage < totalPages) {
                            adapter!!.showLoading()
                        } else {
                            isLastPage = true
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse failure leaves the adapter unchanged.
                    activity?.runOnUiThread {
                        swipeRefresh!!.isRefreshing = false
                        hideLoader()
                    }
                }
            }
        })
    }


    /**
     * Requests the page held in currentPage and appends its jobs. Ad spacing continues from the
     * itemCount left by the previous page. For example, ad_count 3 and a first page of five jobs
     * leave itemCount at 2, so the next page's first job is followed by an ad.
     */
    fun fetchPage() {
        // A refresh before the answer restarts paging, so the answer for this page is dropped.
        val page = currentPage
        val apiConfig = ApiConfig(context!!)
        val client = OkHttpClient()
        val requestBuilder = Request.Builder()
        requestBuilder.url(apiConfig.jobsUrl + "?page=" + currentPage)
        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("Content-Type", "application/json")
        requestBuilder.header("Authorization", appInfo.apiKey)
        val request = requestBuilder.build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                try {
                    Log.w("failure Response", e.message.toString() + "")
                    activity?.runOnUiThread {

                        // The error message depends on the cause: no active network, a
                        // SocketTimeoutException, or anything else. The Toast text is the same in
                        // all three cases.
                        val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        adapter!!.setError(true, if (cm.activeNetworkInfo == null) "No Internet Connection" else if (e is SocketTimeoutException) "Connection Time out" else "Unexpected error")
                        loadLayout!!.visibility = View.GONE
                        Toast.makeText(context, "No Internet Connection...!", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                call.cancel()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val responseString = response.body!!.string()
                    Log.e(logTag, "job response$responseString")


                    val jobList = ArrayList<JobsController>()
                    val jSonObject = JSONObject(responseString)
                    totalPages = jSonObject.getInt("total_pages")
                    val ad_count = jSonObject.getInt("ad_count")

                    val resultsArray = jSonObject.getString("results")
                    val obj = JSONArray(resultsArray)

                    for (i in 0 until obj.length()) {
                        val respObj = obj.get(i) as JSONObject
                        val post_title = respObj.getString("title")
                        val last_date = respObj.getString("last_date")
                        val to_date = respObj.getString("to_date")
                        val total_post = respObj.getString("total_post")
                        val qualification = respObj.getString("qualification")
                        val site_logo = respObj.getString("site_logo")
                        val source = respObj.getString("link")
                        val dateTime = respObj.getString("date")
                        val type = respObj.getString("type")
                        val cate = respObj.getString("cate")
                        val site = respObj.getString("site")

                        jobList.add(JobsController(null, null, null, null,null, to_date, post_title,
                                total_post, last_date, qualification, site_logo, source, dateTime, type,cate,
                                site,null, 1))
                        itemCount++
                        // an ad item follows every ad_count job items
                        if(itemCount == ad_count) {
                            itemCount = 0
                            jobList.add(JobsController(null, null, null, null,null, null,
                                    null, null, null, null, null, null, null, null,
                                    null,null, null, 2))
                        }
                    }
                    activity?.runOnUiThread {
                        // isLoading is still cleared on a stale answer, so the flag is not left
                        // set.
                        if (page != currentPage) {
                            isLoading = false
                            return@runOnUiThread
                        }
                        // The loading row is removed before the new jobs are added, and shown
                        // again after them if more pages remain.
                        adapter!!.removeLoading()
                        isLoading = false
                        adapter!!.addJobs(jobList)
                        // Uses != rather than <, so the list is marked last only when currentPage
                        // equals total_pages exactly.
                        if (currentPage != totalPages)
                            adapter!!.showLoading()
                        else
                            isLastPage = true

                        jobList.clear()

                    }
                } catch (e: Exception) {
                    // The exception is only logged; the adapter is left as it was.
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Replaces the adapter made in onCreateView with a new one. The response callbacks read the
     * adapter field only when their UI block runs, so an answer arriving after this point goes to
     * this adapter.
     */
    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // rootView comes from onCreateView, which the fragment lifecycle runs before this
        // callback.
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        (activity as AppCompatActivity?)!!.supportActionBar!!.title = "Job Updates"
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        adapter = JobListAdapter(context!!, this)
        recyclerView.adapter = adapter
    }


    override fun onDestroy() {
        super.onDestroy()
        // Only the field list is cleared; lists built by pending callbacks are local and
        // unaffected.
        jobList.clear()
    }

    override fun onResume() {
        super.onResume()
        // Logs an analytics event through the app-wide AppController each time the page resumes;
        // instance() must be non-null here.
        AppController.instance()!!.logEvent("job_action", "job_page")
    }

    /**
     * Binds views and state in the order loadJobs needs: appInfo and the adapter exist before the
     * first request, and that request is sent before the refresh and scroll listeners are
     * attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_job, container, false)
        swipeRefresh  = rootView.findViewById(R.id.swipeRefresh)
        loadingIndicator = rootView.findViewById<View>(R.id.indigator) as AVLoadingIndicatorView
        recyclerView = rootView.findViewById(R.id.job_recycler)
        loadLayout  = rootView.findViewById(R.id.load_layout)
        rootView.findViewById<View>(R.id.load_nw_error_layout)
        noNetworkLayout  = rootView.findViewById(R.id.no_network_layout)
        tryAgainButton  = rootView.findViewById(R.id.try_again_btn)
        tryAgainButton!!.setOnClickListener(this)
        // onClick ignores any id other than the retry button, so taps on the list itself do
        // nothing.
        recyclerView.setOnClickListener(this)

        appInfo = AppSettings(rootView.context)
        jobList = ArrayList()

        layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        adapter = JobListAdapter(context!!, this)
        recyclerView.adapter = adapter
        // Starts the new adapter's own list empty before the first page arrives.
        adapter!!.jobList.clear()

        loadJobs()
        swipeRefresh!!.setOnRefreshListener(JobRefreshListener(this))

        // The scroll listener receives the fragment and the layout manager created above, so the
        // manager must exist first.
        recyclerView.addOnScrollListener(JobScrollListener(this, layoutManager))

        return rootView
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            getString(ARG_PARAM1)
            getString(ARG_PARAM2)
        }
    }


    /**
     * INVISIBLE keeps the indicator's space in the layout, unlike GONE.
     */
    fun hideLoader() {
        loadingIndicator!!.visibility = View.INVISIBLE
    }

    fun showLoader() {
        loadingIndicator!!.visibility = View.VISIBLE
    }

    /**
     * Entry point for PageLoadCallback. It requests currentPage as it stands, so any change to the
     * page number must be made before this call.
     */
    override fun loadMore() {
        fetchPage()
    }

    /**
     * view!! throws on a null view. Only the retry button acts, and it restarts the listing from
     * page one.
     */
    override fun onClick(view: View?) {
        when(view!!.id){
            R.id.try_again_btn ->{
                loadJobs()
            }
        }
    }


    /**
     * Argument keys read in onCreate.
     */
    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
    }
}
