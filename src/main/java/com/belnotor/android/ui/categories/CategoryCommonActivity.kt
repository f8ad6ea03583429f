/*
 * Shows a vertical, swipeable feed of TrendingEntity items for the category passed in the cate
 * extra, and handles downloading, sharing and loss of network. onCreate applies the night or light
 * theme and builds one NewsAdapter around a shared CommonViewModel. It then observes either the
 * trending-video LiveData or that category's LiveData and pushes each new list into the adapter.
 * Page selections made while offline count toward swapping the pager for a no-network layout, and
 * the try-again button reverses this. A download-complete receiver lives from onCreate to
 * onDestroy, and lifecycle and scroll events post status strings to the view model.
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
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.exoplayer2.SimpleExoPlayer

import com.belnotor.android.R
import app.news.adapter.NewsAdapter
import app.callback.LoadCallback
import app.news.sync.CommonViewModel
import com.belnotor.android.download.DownloadManagerReceiver
import app.news.model.TrendingEntity
import app.listener.ItemListener
import app.listener.PermissionStatus
import app.ui.transition.PageTransformer
import app.media.AppSettings
import app.media.PermissionHelper
import app.media.VideoDownloadActivity
import com.wang.avi.AVLoadingIndicatorView

class CategoryCommonActivity : VideoDownloadActivity(), PermissionStatus, ItemListener,
    LoadCallback {
    var viewPager: ViewPager2? = null
    lateinit var viewModel: CommonViewModel
    var pagerAdapter: NewsAdapter? = null
    private var settings: AppSettings? = null
    internal lateinit var noNetworkLayout: View
    private var tryAgainButton: AppCompatButton? = null
    /**
     * Counts page selections made while offline; only the try-again button resets it.
     */
    var retryCount = 0
    private var player: SimpleExoPlayer? = null
    private var downloadReceiver: DownloadManagerReceiver? = null
    var tag = "CategoryCommonActivity"
    /**
     * It starts empty so the adapter can be built before any data arrives, and each LiveData
     * update replaces it.
     */
    private var items2 = ArrayList<TrendingEntity>()

    /**
     * When online, this downloads the item with the current settings; offline it only shows a
     * toast.
     */
    override fun onItemLoaded(item: TrendingEntity) {
        if (isNetworkAvailable()) {
            downloadVideo(item, settings!!)
        } else {
            Toast.makeText(applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Listens for the DownloadManager completion broadcast, with this activity as the receiver's
     * listener. The reference is kept so that onDestroy can unregister it.
     */
    fun registerDownloadReceiver() {
        downloadReceiver = DownloadManagerReceiver()
        downloadReceiver!!.setListener(this)
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        registerReceiver(downloadReceiver, filter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        settings = AppSettings(this)
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        if (settings!!.isNightMode) setTheme(R.style.AppTheme_Base_Night) else setTheme(R.style.AppTheme_Base_Light)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_category)
        val intent = intent
        val extras = intent.extras
        // If the cate key is absent this yields none, which takes the general category branch
        // below, since only Videos is handled separately.
        val category = extras!!.getString("cate", "none")
        Log.d(tag, "onCreate: $category")
        category.equals("none")
        viewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        viewPager = findViewById(R.id.entertinment)
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        noNetworkLayout = findViewById(R.id.no_network_layout)
        tryAgainButton = findViewById(R.id.try_again_btn)
        viewPager!!.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager!!.setPageTransformer(PageTransformer())
        val indicatorView = findViewById<View>(R.id.indigator) as AVLoadingIndicatorView
        pagerAdapter =
            NewsAdapter(this@CategoryCommonActivity, items2, viewModel, this, player, this, lifecycle)
        viewPager!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
        viewPager!!.adapter = pagerAdapter
        if (category == "Videos") {
            // Each emission replaces items2 and hands the adapter a list built from it. The
            // progress layout shows while the list is empty: zero items show it and one item hides
            // it.
            viewModel.trendingVideoLiveData!!.observe(this) { categoryItems ->
                items2 = categoryItems as ArrayList<TrendingEntity>
                pagerAdapter!!.updateData(buildItemList(items2))
                findViewById<RelativeLayout>(R.id.progres_layout)
                    .setVisibility(if (items2.size <= 0) View.VISIBLE else View.GONE)
            }
        } else {
            // Any other category, including none, observes the view model's LiveData for that
            // category name.
            viewModel.getLiveCategoryItems(category)!!
                .observe(this) { categoryItems ->
                    items2 = categoryItems as ArrayList<TrendingEntity>
                    pagerAdapter!!.updateData(buildItemList(items2))
                    findViewById<RelativeLayout>(R.id.progres_layout)
                        .setVisibility(if (items2.size <= 0) View.VISIBLE else View.GONE)
                }
        }
        // Once back online, this restores the pager and resets retryCount, so the offline count
        // starts again from zero; while still offline it only warns.
        tryAgainButton!!.setOnClickListener(View.OnClickListener {
            if (isNetworkAvailable()) {
                viewPager!!.setVisibility(View.VISIBLE)
                noNetworkLayout.setVisibility(View.GONE)
                retryCount = 0
            } else {
                Toast.makeText(
                    this@CategoryCommonActivity,
                    "Please turn on your internet connection",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
        viewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Log.i(tag, "Position" + position.toString())
                // After more than five page changes without a connection, show the offline layout
                if (!isNetworkAvailable()) {
                    // With no connection, the first five selections only raise the count to 5; the
                    // sixth makes it 6 and hides the pager.
                    retryCount++
                    if (retryCount > 5) {
                        viewPager!!.setVisibility(View.GONE)
                        noNetworkLayout.setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Every scroll state change posts the same status string that onPause posts.
                viewModel.statusMutable?.setValue("onPauseCalled")
            }
        })
        registerDownloadReceiver()
        val iv_back1 = findViewById<ImageButton>(R.id.back)
        iv_back1.setOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * Asks the helper to request storage permission, then returns that same helper's isGranted
     * value.
     */
    override fun isGranted(): Boolean {
        val permissionHelper = PermissionHelper(this)
        permissionHelper.requestStoragePermission()
        return permissionHelper.isGranted
    }

    override fun onLoad(status: String, videoPath: String) {
        // Only a Success status, ignoring case, triggers sharing.
        if (status.equals("Success", ignoreCase = true)) shareVideo()
    }

    override fun onFail(status: String) {
        // Only a status equal to Completed, ignoring case, shows the completion toast; any other
        // value is ignored.
        if (status.equals("Completed", ignoreCase = true)) {
            Toast.makeText(applicationContext, "Download Completed.", Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is null only if onCreate never reached registerDownloadReceiver.
        if (downloadReceiver != null) unregisterReceiver(downloadReceiver)
        if (viewModel != null) viewModel.statusMutable?.setValue(
            "onDestroyCalled"
        )
    }

    /**
     * When online, this goes through startVideoDownload, unlike onItemLoaded, which calls
     * downloadVideo with settings.
     */
    override fun onItemFailed(trendingEntity: TrendingEntity) {
        if (isNetworkAvailable()) {
            startVideoDownload(trendingEntity)
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle callbacks run on the main thread, which LiveData's setValue requires.
        if (viewModel != null) viewModel.statusMutable?.setValue(
            "onPauseCalled"
        )
    }
}
