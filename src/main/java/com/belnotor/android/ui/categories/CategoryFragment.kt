/*
 * Builds a category screen with two grids: one of news categories from resource arrays, and one of
 * newspaper tiles from a fixed list. onCreateView creates the settings helper and view model, and
 * onViewCreated sets up the toolbar and category grid. onActivityCreated then fills the category
 * adapter on a background coroutine and copies trending logo paths into AppStorage on the main
 * thread. It also starts one AsyncTask that builds the newspaper grid and another that deletes old
 * trending entries through the view model. The options menu adds a settings entry and a badge
 * whose visibility follows a shared-preferences flag.
 */
package com.belnotor.android.ui.categories

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.news.adapter.CategoryAdapter
import app.news.adapter.NewsPaperAdapter
import app.news.sync.CategoryListener
import app.news.sync.CommonViewModel
import app.ui.transition.PageData
import app.media.AppSettings
import app.media.AppStorage
import app.media.GridSpacingDecoration
import app.media.StatusInfo
import com.belnotor.android.R
import com.belnotor.android.activity.BrowserActivity
import com.belnotor.android.controller.AppController
import com.belnotor.android.ui.spiritual.SpiritualActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CategoryFragment : Fragment() {

    private var categoriesRecyclerView: RecyclerView? = null
    private var newsPaperRecyclerView: RecyclerView? = null

    private var categoryAdapter: CategoryAdapter? = null

    /**
     * Created lazily by findViewCached and emptied in onDestroyView, so it only ever holds views
     * of the current view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var rootView: View? = null
    /**
     * Assigned in onCreateView, so every method that reads it, including
     * updateYoutubeBadgeVisibility from the menu callback, must run after that.
     */
    private lateinit var appInfo: AppSettings
    /**
     * Set only when the options menu is built, so it stays null until onCreateOptionsMenu runs.
     */
    private var cartBadge: TextView? = null
    private var viewModel: CommonViewModel? = null

    /**
     * Loads the newspaper tile list off the main thread and binds it to the second grid, showing
     * the progress view while it runs.
     */
    inner class NewsPaperLoadTask(private val appInfo: AppSettings): AsyncTask<String, Void, ArrayList<StatusInfo>>() {
        /**
         * Exposed as a plain JVM field so that holders of the task, such as the listener given the
         * task below, can reach the owning fragment.
         */
        @JvmField val fragment: Fragment = this@CategoryFragment

        override fun doInBackground(vararg params: String?): ArrayList<StatusInfo>
        {

            // Of the sixteen entries, the first thirteen use bundled drawables. The last three
            // pass drawable 0 plus a path read from AppStorage and a trailing 1. Those paths are
            // the AppStorage fields written by the main-thread coroutine in onActivityCreated,
            // read at the moment this method runs.
            val spaperList = ArrayList<StatusInfo>()
            spaperList.add(StatusInfo(R.drawable.ic_malaimalar, "Malaimalar"))
            spaperList.add(StatusInfo(R.drawable.ic_dailythandhi_logo, "Thanthi"))
            spaperList.add(StatusInfo(R.drawable.ic_dinamani, "Dinamani"))
            spaperList.add(StatusInfo(R.drawable.ic_dinakaran_logo, "Dinakaran"))
            spaperList.add(StatusInfo(R.drawable.ic_filmibeat, "Filmibeat"))
            spaperList.add(StatusInfo(R.drawable.ic_puthiya_thalaimurai, "Pudhiyathalaimurai"))
            spaperList.add(StatusInfo(R.drawable.ic_oneindia, "OneIndia"))
            spaperList.add(StatusInfo(R.drawable.ic_dinamalar, "Dinamalar"))
            spaperList.add(StatusInfo(R.drawable.ic_samayam_tamil_tamil_tamil, "Samayam"))
            spaperList.add(StatusInfo(R.drawable.ic_dinaseithigal, "Dinaseithigal"))
            spaperList.add(StatusInfo(R.drawable.ic_seithisolai_new_one, "Seithisolai"))
            spaperList.add(StatusInfo(R.drawable.ic_hindu_tamil, "Hindu"))
            spaperList.add(StatusInfo(R.drawable.ic_drive_spark_png, "DriveSpark"))
            spaperList.add(StatusInfo(0, "Polimer", AppStorage.savedPath, 1))
            spaperList.add(StatusInfo(0, "Webdunia", AppStorage.pendingPath, 1))
            spaperList.add(StatusInfo(0, "Gizbot", AppStorage.selectedPath, 1))

            return spaperList
        }

        override fun onPostExecute(result: ArrayList<StatusInfo>?)
        {
            super.onPostExecute(result)
            // doInBackground always returns a non-null list, so the forced unwrap holds for
            // results from this task.
            val spaperList = result!!
            val spaperAdapter = NewsPaperAdapter(spaperList, appInfo)

            // Two columns for newspapers, against three for categories.
            newsPaperRecyclerView!!.layoutManager = GridLayoutManager(context, 2)
            newsPaperRecyclerView!!.adapter = spaperAdapter
            // The listener receives the task itself, not the fragment; the fragment is reachable
            // through the task's fragment field.
            spaperAdapter.listener = CategoryListener(this)

            findViewCached(R.id.paper_Progress)?.visibility = View.GONE
        }

        override fun onPreExecute() {
            super.onPreExecute()
            findViewCached(R.id.paper_Progress)?.visibility = View.VISIBLE
        }

    }

    /**
     * Runs both trending cleanups in sequence on a background thread, the five-day pass on the
     * secondary list first, then the three-day pass on the primary list. The empty string it
     * returns is never read.
     */
    inner class TrendingCleanupTask :
        AsyncTask<Void, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String {
            logDeletedTrendingOlderThan5Days()
            logDeletedTrendingOlderThan3Days()
            return ""
        }

    }

    /**
     * Looks a view up once per id and reuses it afterwards. A lookup that finds nothing stores
     * null, so that id is searched again on the next call. Returns null without caching when the
     * fragment has no view.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var v = viewCache!![id]
        if (v == null) {
            val view = view ?: return null
            val found = view.findViewById<View>(id)
            v = found
            viewCache!![id] = v
        }
        return v
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Any item other than settings falls through without action. Returning false leaves the
        // event open to other handlers.
        if (item.itemId == R.id.settings) {
            val navController = NavHostFragment.findNavController(this)
            navController.navigate(R.id.navigation_settings, null, null)
        }

        return false
    }

    /**
     * Deletes secondary trending entries more than five days older than the day after the list's
     * first entry, not the current date. Example: if the first entry is day D, the reference is
     * D+1. An entry on D-5 gives 6 days and is deleted; one on D-4 gives 5 days and is kept.
     */
    fun logDeletedTrendingOlderThan5Days() {
        val curDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

        try {
            // A null view model or list makes this cast throw. The exception is caught below and
            // printed, and nothing is deleted.
            val listSec = viewModel?.trendingSecondaryList as ArrayList
            if (listSec.isEmpty()) {
                return
            }

            val originalDate = listSec[0]?.date

            val curDateString = curDate.parse(originalDate)

            val c = Calendar.getInstance()
            c.time = curDateString
            c.add(Calendar.DAY_OF_YEAR, 1)
            // Formatting and reparsing with the day-only pattern drops any time of day, so both
            // ends of the difference are midnights and the division yields whole days.
            val curDateStringconverted = curDate.parse(curDate.format(c.time))

            for (j in listSec.indices) {
                val previousDateStringOrg = curDate.parse(listSec.get(j).date)
                val curOldTime = curDateStringconverted.time
                val previousTimeOrg = previousDateStringOrg.time
                val milliseconds = curOldTime - previousTimeOrg
                // The division truncates toward zero. A difference of one hour short of six days
                // still counts as 5.
                val days = (milliseconds / (1000 * 60 * 60 * 24)).toInt()

                if (days > 5) {
                    // Entries without an id are skipped and stay in the list.
                    if (listSec.get(j)!!.id != null) {
                        val ids = viewModel?.deleteById(listSec.get(j).id!!)
                        Log.i("CategoryFragment", "trending deleted id's :$ids")
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same procedure as the five-day pass, applied to the primary list with a threshold of more
     * than 3 days. An entry on D-3 gives 4 days against reference D+1 and is deleted; one on D-2
     * gives 3 and is kept. A null view model or list throws at the forced unwrap and is caught.
     */
    fun logDeletedTrendingOlderThan3Days() {
        val curDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

        try {
            val listPrim = viewModel?.trendingPrimaryList
            if (listPrim!!.isEmpty()) {
                return
            }
            val originalDatePrim = listPrim.get(0)?.date

            val curDateStringPrim = curDate.parse(originalDatePrim)

            val cPrim = Calendar.getInstance()
            cPrim.time = curDateStringPrim
            cPrim.add(Calendar.DAY_OF_YEAR, 1)
            val curDateStringconvertedPrim = curDate.parse(curDate.format(cPrim.time))

            for (j in listPrim.indices) {
                val previousDateStringOrgPrim = curDate.parse(listPrim.get(j).date)
                val curOldTimePrim = curDateStringconvertedPrim.time
                val previousTimeOrgPrim = previousDateStringOrgPrim.time
                val millisecondsPrim = curOldTimePrim - previousTimeOrgPrim
                val daysPrim = (millisecondsPrim / (1000 * 60 * 60 * 24)).toInt()

                if (daysPrim > 3) {
                    if (listPrim.get(j)!!.id != null) {
                        val ids = viewModel?.deleteById(listPrim.get(j).id!!)
                        Log.i("CategoryFragment", "trending deleted id's :$ids")
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.category_menu, menu)

        val menuItem = menu.findItem(R.id.live_video)
        // A custom action view does not deliver clicks through the normal menu callback, so the
        // click listener below forwards them to onOptionsItemSelected by hand.
        menuItem.setActionView(R.layout.custome_filter_count_layout)
        val notifCount = menuItem.actionView
        cartBadge = notifCount.findViewById<View>(R.id.cart_badge) as TextView
        // Run here because the badge view exists only once the menu is inflated.
        updateYoutubeBadgeVisibility()

        notifCount.setOnClickListener {
            onOptionsItemSelected(menuItem)
        }
    }
    /**
     * Shows the badge until the isYoutube flag in the featureDisc preferences (mode 0, private)
     * becomes true, then hides it. Visibility is written only when it actually changes. Each call
     * replaces appInfo.prefs with that preferences file.
     */
    fun updateYoutubeBadgeVisibility() {
        appInfo.prefs = appInfo.context.getSharedPreferences("featureDisc", 0)
        if (!appInfo.prefs.getBoolean("isYoutube", false)) {
            cartBadge?.let { badge ->
                if (badge.visibility != View.VISIBLE) {
                    badge.visibility = View.VISIBLE
                }
            }
        } else {
            cartBadge?.let { badge ->
                if (badge.visibility != View.GONE) {
                    badge.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_category_main, container, false)
        appInfo = AppSettings(context!!)
        // The view model is scoped to this fragment, so the cleanup task and coroutines share one
        // instance with the menu and grids.
        viewModel = ViewModelProviders.of(this).get(CommonViewModel::class.java)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.toolbar1).also { toolbar ->
            (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
            (activity as AppCompatActivity?)!!.supportActionBar!!.also { actionBar ->
                actionBar.setTitle("Categories")
            }
        }
        categoriesRecyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        newsPaperRecyclerView = view.findViewById<View>(R.id.newsPaperRecyclerView) as RecyclerView

        categoriesRecyclerView!!.layoutManager = GridLayoutManager(context, 3)
        // Spacing is 18 dp converted to pixels for the current screen and rounded. For example, at
        // density 2.0 that is 36 px between the three columns.
        categoriesRecyclerView!!.addItemDecoration(GridSpacingDecoration(3, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, activity!!.resources.displayMetrics)), true))
        categoriesRecyclerView!!.setHasFixedSize(true)
        // Disabling nested scrolling lets the grid scroll with its parent layout rather than on
        // its own.
        categoriesRecyclerView!!.setNestedScrollingEnabled(false)

        (activity as AppCompatActivity).supportActionBar
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)

        // context!! requires the fragment still to be attached when this block starts on the
        // background dispatcher.
        GlobalScope.launch(Dispatchers.Default) {
            val ctx = context!!
            val data = ArrayList<PageData>()
            val categories = ctx.resources.obtainTypedArray(R.array.news_category_bg)
            val textCate = ctx.resources.getStringArray(R.array.news_category_title)

            // The two resource arrays are parallel. The title array needs at least as many entries
            // as the background array, or the lookup by index fails. A missing background resource
            // yields -1 as the position.
            for (i in 0 until categories.length()) {
                val cat = PageData()
                cat.position = categories.getResourceId(i, -1)
                cat.text = textCate[i]
                data.add(cat)
            }
            // The typed array must be recycled after use, and nothing reads it after this point.
            categories.recycle()

            // The views are touched on the main thread only.
            withContext(Dispatchers.Main) {
                categoryAdapter = CategoryAdapter(context!!, data)
                categoriesRecyclerView!!.adapter = categoryAdapter
                // Routes a click by comparing the tapped item's text with localized string
                // resources. Each match opens its screen and sends one tracking event. A text
                // matching none of them does nothing.
                categoryAdapter!!.listener = object : CategoryAdapter.CategoryClickListener {
                    override fun onCategroyClicked(view: View, item: PageData, position: Int) {
                        if (item?.text.equals(resources.getString(R.string.world))) {
                            startActivity(Intent(activity, WorldNewsActivity::class.java))
                            AppController.instance()!!.track("readmore_action", "world_category")
                        } else if (item?.text.equals(resources.getString(R.string.Sports))) {
                            startActivity(Intent(activity, SportsActivity::class.java))
                            AppController.instance()!!.track("readmore_action", "sports_category")
                        } else if (item?.text.equals(resources.getString(R.string.Cinema))) {
                            startActivity(Intent(activity, EntertinmentActivity::class.java))
                            AppController.instance()!!.track("readmore_action", "cinema_category")
                        } else if (item?.text.equals(resources.getString(R.string.India))) {
                            startActivity(Intent(activity, IndiaActivity::class.java))
                            AppController.instance()!!.track("readmore_action", "india_category")
                        } else if (item?.text.equals(resources.getString(R.string.Spiritual))) {
                            startActivity(Intent(activity, SpiritualActivity::class.java))
                            AppController.instance()!!.track("readmore_action", "spiritual_category")
                        } else if (item?.text.equals(resources.getString(R.string.Astrology))) {
                            // This branch opens the in-app browser with a fixed page and site
                            // passed as extras, not a dedicated activity.
                            val intent =
                                Intent(activity, BrowserActivity::class.java).putExtra("url",
                                    "http://astrology.dinakaran.com/rasi-index.asp"
                                )
                                    .putExtra("site", "astrology.dinakaran.com")

                            activity!!.startActivity(intent)
                            AppController.instance()!!.track("readmore_action", "austrolagi_category")
                        } else if (item?.text.equals(resources.getString(R.string.Automobile))) {
                            // Automobile, Technology and Videos share one activity and differ only
                            // in the cate extra.
                            startActivity(
                                Intent(
                                    activity, CategoryCommonActivity::class.java
                                ).putExtra(
                                    "cate",
                                    "Automobile"
                                )
                            )
                            AppController.instance()!!.track("readmore_action", "automobile")
                        }
                        else if (item?.text.equals(resources.getString(R.string.Technology)))
                        {
                            startActivity(Intent(activity, CategoryCommonActivity::class.java).putExtra("cate", "Technology"))
                            AppController.instance()!!.track("readmore_action", "technology")
                        }
                        else if (item?.text.equals(resources.getString(R.string.Videos)))
                        {
                            startActivity(Intent(activity, CategoryCommonActivity::class.java).putExtra("cate", "Videos"))
                            AppController.instance()!!.track("readmore_action", "Videos")
                        }
                    }
                }
            }
        }

        // Copies logo paths into AppStorage by matching each entry's type by substring. Else-if
        // order decides, so a type containing several names is handled by the first that matches.
        // Entries matching none are ignored. Null type or logo values throw at the forced unwraps.
        GlobalScope.launch(Dispatchers.Main) {
            val sidesItemSec = viewModel?.trendingLogos!!

            for (obj in sidesItemSec) {
                if (obj.type!!.contains("Polimer")) {
                    AppStorage.savedPath = obj.logo!!
                } else if (obj.type!!.contains("Gizbot")) {
                    AppStorage.selectedPath = obj.logo!!
                } else if (obj.type!!.contains("DriveSpark")) {
                    AppStorage.setBaseDir(obj.logo!!)
                } else if (obj.type!!.contains("Webdunia")) {
                    AppStorage.pendingPath = obj.logo!!
                }
            }
        }

        // Both tasks start only after the view model and appInfo exist, because onCreateView has
        // already run.
        NewsPaperLoadTask(appInfo).execute()
        TrendingCleanupTask().execute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views cached from the destroyed hierarchy must not be returned once the fragment builds
        // a new view.
        clearViewCache()
    }
}
