/*
 * Shows a vertically paged feed of news items for the paper name passed in the launching intent,
 * refilling the pager whenever the view model's live list for that name changes. onCreate applies
 * the night or light theme, wires a ViewPager2 to a NewsAdapter and observes commonViewModel.
 * While offline, each page selection increments pageCount, and past five the pager is swapped for
 * the no-network layout until the retry button finds a connection and resets the counter.
 */
package com.belnotor.android.ui.categories

import app.listener.PermissionStatus
import app.media.AppSettings
import app.media.PermissionHelper
import app.media.VideoDownloadActivity
import app.news.adapter.NewsAdapter
import app.news.model.TrendingEntity
import app.news.sync.CommonViewModel
import app.ui.transition.PageTransformer
import com.google.android.exoplayer2.SimpleExoPlayer

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2

import com.belnotor.android.R
import com.wang.avi.AVLoadingIndicatorView

class NewsPaperActivity : VideoDownloadActivity(), PermissionStatus {
    var viewPager: ViewPager2? = null
    lateinit var commonViewModel     : CommonViewModel
    var adapter: NewsAdapter? = null
    var themeHelper: AppSettings? = null
    internal lateinit var noNetworkLayout: View
    var tryAgainButton: AppCompatButton? = null
    /**
     * Counts page selections made while offline; it is never reset by online selections, only by a
     * successful retry.
     */
    var pageCount = 0
    var player: SimpleExoPlayer? = null
    var logTag = "NewsPaperActivity"

    /**
     * Starts empty when the adapter is built; each observer emission replaces it and reaches the
     * adapter through updateData.
     */
    private var newsList: ArrayList<TrendingEntity> = ArrayList()
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Issues a storage permission request on every call and returns the helper's isGranted value
     * read straight afterwards.
     */
    override fun isGranted(): Boolean {

        val permission = PermissionHelper(this@NewsPaperActivity)
        permission.requestStoragePermission()

        return permission.isGranted
    }


    /**
     * Looks an id up with findViewById once and keeps the result in a lazily created map. A null
     * result is stored but looked up again next time. The cast to T is unchecked, so callers must
     * ask for the view's real type.
     */
    private fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache?.put(id, view)
        }
        return view as T
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        themeHelper = AppSettings(this)
        // The theme has to be set before super.onCreate and setContentView so that inflated views
        // pick it up.
        setTheme(if (themeHelper!!.isNightMode()) R.style.AppTheme_Base_Night else R.style.AppTheme_Base_Light)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_paper)
        val intent:Intent=getIntent()
        // Throws if the activity was started without extras; a missing key yields "none" as the
        // paper name.
        val bundle: Bundle = intent.getExtras()!!
        val paperName = bundle.getString("newsPprNme","none")
        if (paperName.equals("none")){
        }else{
        }
         commonViewModel= ViewModelProviders.of(this).get(
          CommonViewModel::class.java
        )

        viewPager = findViewById<ViewPager2>(R.id.entertinment)
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        noNetworkLayout=findViewById<View>(R.id.no_network_layout)
        tryAgainButton = findViewById<AppCompatButton>(R.id.try_again_btn)
        viewPager!!.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        viewPager!!.setPageTransformer(PageTransformer())
        val kdIndicator = findViewById<View>(R.id.indigator) as AVLoadingIndicatorView
        adapter =  NewsAdapter(
          this,  newsList, commonViewModel,  this,   player,  this, lifecycle
        )
        val recyclerView = viewPager
        recyclerView!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        viewPager!!.setAdapter(adapter)
        // The LiveData is force-unwrapped, and the observer is bound to this activity's lifecycle.
        commonViewModel.getLiveItemsByType(paperName)!!.observe(
          this@NewsPaperActivity,object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                // Unchecked cast: emissions must be ArrayList<TrendingEntity>. An empty list shows
                // no_data, while three items hide it.
                newsList = t as ArrayList<TrendingEntity>
                adapter!!.updateData(buildItemList(newsList!!))
                if (newsList!!.size > 0) {
                    findViewCached<TextView>(R.id.no_data).setVisibility(View.GONE)
                } else {
                    findViewCached<TextView>(R.id.no_data).setVisibility(View.VISIBLE)
                }
            }
        })

        tryAgainButton!!.setOnClickListener{
            // On success the counter returns to 0, which allows another five offline page
            // selections before the pager is hidden again.
            if (isNetworkAvailable()){
                viewPager!!.setVisibility(View.VISIBLE)
                    noNetworkLayout.setVisibility(View.GONE)
                    pageCount = 0
            }else{
                Toast.makeText(this,"Please turn on your internet connection",Toast.LENGTH_LONG).show()
            }
        }
        viewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                Log.i(logTag,"Position"+position.toString())
                // User scrolled to a new position; without a connection, show the no-network layout after more than 5 pages
                if(!isNetworkAvailable()) {
                    pageCount += 1
                    // Offline from the start, the sixth selection makes pageCount 6, which is
                    // greater than 5, so the pager is hidden.
                    if(pageCount>5)
                    {
                        viewPager!!.setVisibility(View.GONE)
                        noNetworkLayout.setVisibility(View.VISIBLE)
                    }
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
                // ViewPager2 transitions to a new state

            }
        })
        findViewCached<ImageButton>(R.id.back).setOnClickListener {
            onBackPressed()
        }
    }
}
