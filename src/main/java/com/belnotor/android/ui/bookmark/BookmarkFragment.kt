/*
 * Shows the user's bookmarks in a vertical list and keeps that list in step with a shared view
 * model. onCreate turns on the options menu. onCreateView looks up the views, builds the adapter
 * from the view model's current list and observes bookmark LiveData, diffing each update into the
 * adapter's own list. onViewCreated installs the layout's toolbar as the action bar with an up
 * arrow, and onOptionsItemSelected routes that arrow to back navigation. One helper toggles the
 * empty-state text on the first load and on every update, so the views it touches must be looked
 * up first.
 */
package com.belnotor.android.ui.bookmark

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.belnotor.android.R
import app.news.adapter.BookmarkAdapter
import app.news.sync.CommonViewModel
import com.belnotor.android.entity.BookmarkEntity
import app.media.AppSettings

import com.wang.avi.AVLoadingIndicatorView

class BookmarkFragment : Fragment() {
    private var recyclerView: RecyclerView? = null
    private var adapter: BookmarkAdapter? = null
    private lateinit var viewModel: CommonViewModel
    private var viewPager: ViewPager2? = null
    private var settings: AppSettings? = null
    private var reloadButton: ImageButton? = null
    private var noDataText: TextView? = null
    /**
     * Holds the list most recently given to the adapter or received from LiveData; both
     * onCreateView and the observer reassign it.
     */
    private var bookmarks: ArrayList<BookmarkEntity> = ArrayList()


    /**
     * settings is assigned in onCreateView, and this points that object's prefs at the private
     * secCredential store before reading nightMode, which defaults to false.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.refresh_menu, menu)
        val refresh = menu.findItem(R.id.refresh)
        refresh.isVisible = false
        val appSettings = settings!!
        appSettings.prefs =
            appSettings.context.getSharedPreferences(
                "secCredential",
                Context.MODE_PRIVATE
            )
        val nightMode =
            appSettings.prefs!!.getBoolean("nightMode", false)
        // Tint the first menu icon white in night mode
        if (nightMode) {
            val drawable: Drawable = menu.getItem(0).icon
            // mutate gives this icon its own drawable state, so the white filter does not carry
            // over to other uses of the same resource.
            drawable.mutate()
            drawable.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.bookmark_main_fragment1, container, false)
        viewPager = rootView.findViewById(R.id.viewPager2)
        viewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        viewPager!!.orientation = ViewPager2.ORIENTATION_VERTICAL
        val progressBar: ProgressBar = rootView.findViewById(R.id.progress)
        val indicatorView: AVLoadingIndicatorView = rootView.findViewById(R.id.indigator)
        rootView.findViewById<View>(R.id.lyt_parent)
        viewPager!!.overScrollMode = View.OVER_SCROLL_NEVER
        noDataText = rootView.findViewById(R.id.no_data)
        reloadButton = rootView.findViewById(R.id.reload)
        settings = AppSettings(context!!)
        recyclerView = rootView.findViewById(R.id.recyclerViews)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.setNestedScrollingEnabled(false)
        bookmarks = ArrayList()
        bookmarks = viewModel.bookmarkList as ArrayList<BookmarkEntity>
        // This call must come after the noDataText and reloadButton lookups above, because the
        // helper dereferences both.
        updateEmptyState(bookmarks)
        adapter =
            BookmarkAdapter(context!!, bookmarks, 2, viewModel)
        recyclerView!!.adapter = adapter
        viewModel.bookmarkLiveData.observe(viewLifecycleOwner, Observer { categoryItems ->
            bookmarks = categoryItems as ArrayList<BookmarkEntity>
            val bookmarkAdapter = adapter!!
            val newData = bookmarks
            val oldData = bookmarkAdapter.items
            // Swap in the new bookmarks and let DiffUtil dispatch the changes
            if (oldData != null) {
                // The diff is taken while oldData still holds the previous items. For example, old
                // [A, B] and new [B, C] dispatch a removal of A and an insertion of C; clearing
                // first would compare an empty list instead.
                val diffResult =
                    DiffUtil.calculateDiff(BookmarkAdapter.PostDiffCallback(oldData, newData))
                // The adapter keeps its own list instance, so the new items are copied into it
                // rather than replacing the reference.
                oldData.clear()
                oldData.addAll(newData)
                diffResult.dispatchUpdatesTo(bookmarkAdapter)
                if (oldData.size > 0) {
                    diffResult.convertNewPositionToOld(0)
                }
            } else {
                // With no list in the adapter yet, the new list is assigned directly and no diff
                // is computed.
                bookmarkAdapter.items = newData
            }
            // An empty list shows the no-data text and a non-empty one hides it. The reload button
            // stays hidden either way.
            updateEmptyState(bookmarks)
        })

        adapter!!.setOnItemClickListener(object : BookmarkAdapter.OnItemClickListener {})
        return rootView
    }

    /**
     * The up arrow triggers back navigation but returns false; only the refresh id reports the
     * event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity!!.onBackPressed()
        }
        return item.itemId == R.id.refresh
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appCompatActivity: AppCompatActivity = activity as AppCompatActivity
        val supportActionBar = appCompatActivity.supportActionBar

        // Now you can configure the action bar
        val bar = view.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity?)!!.setSupportActionBar(bar)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setTitle("Bookmarks")
        // The action bar is read again after setSupportActionBar, so the up arrow goes on the
        // toolbar set just above. Its clicks reach onOptionsItemSelected as android.R.id.home.
        appCompatActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * A size is never negative, so <= 0 means empty. A non-empty list only hides the text and
     * leaves the reload button's visibility as it was.
     */
    private fun updateEmptyState(bookmarks: ArrayList<BookmarkEntity>) {
        if (bookmarks.size <= 0) {
            reloadButton!!.visibility = View.GONE
            noDataText!!.visibility = View.VISIBLE
        } else {
            noDataText!!.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework does not invoke onCreateOptionsMenu.
        setHasOptionsMenu(true)
    }
}
