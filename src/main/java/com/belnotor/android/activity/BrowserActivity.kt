/*
 * Shows one web page, passed in by the launching intent, inside a WebView, with a toolbar holding
 * the site name and a menu for bookmarking, copying the link and moving back or forward. onCreate
 * reads the "url" and "site" extras and closes the screen when the url is empty. Only after that
 * check does it set up the WebView, which the menu callbacks then read. Bookmarks are kept in the
 * "bookmark" shared preferences as one boolean per page URL: the menu handler flips that flag and
 * calls invalidateOptionsMenu, so onCreateOptionsMenu re-tints the icon from the same store.
 * onPause and onResume pause and resume the WebView and its timers along with the activity.
 */
package com.belnotor.android.activity

import app.browser.web.BrowserTouchListener
import app.browser.web.BrowserWebClient
import app.showcase.ShowcaseBuilder
import app.media.AppSettings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.belnotor.android.R
import com.wang.avi.AVLoadingIndicatorView

class BrowserActivity : AppCompatActivity() {
    private lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var appInfo: AppSettings
    private var clipboardManager: ClipboardManager? = null
    private var clipData: ClipData? = null

    private var url: String? = null
    private var site: String? = null
    /**
     * Assigned only after the empty-url check in onCreate; reading webView or progressBar before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar

    var scrollPosition: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme comes from the stored night-mode setting and is applied before super.onCreate
        // and setContentView, so the inflated views use it.
        appInfo = AppSettings(this)
        setTheme(if (appInfo.isNightMode()) R.style.AppTheme_Base_Night else R.style.AppTheme_Base_Light)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val siteName = findViewById<TextView>(R.id.toolbar_site)
        coordinatorLayout = findViewById<View>(R.id.coordinator) as CoordinatorLayout

        setSupportActionBar(toolbar)
        clipboardManager = (getSystemService(Context.CLIPBOARD_SERVICE) as (ClipboardManager))

        getResources().getColor(R.color.colorPrimaryDark)
        getResources().getColor(R.color.colorPrimaryDark)

        val loadingIndicator: AVLoadingIndicatorView = findViewById<AVLoadingIndicatorView>(R.id.indigator)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        url = intent.getStringExtra("url")
        site = intent.getStringExtra("site")
        siteName.text = site

        // TextUtils.isEmpty is true for both null and "", so a missing extra also ends here; the
        // return keeps the WebView setup below from running.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        webView = findViewById<View>(R.id.webview) as WebView
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar

        webView.webChromeClient = ChromeClient(this)
        webView.webViewClient = BrowserWebClient(this)
        // Cache and history are cleared before the first load, so back navigation starts at this
        // page.
        webView.clearCache(true)
        webView.clearHistory()
        webView.settings.javaScriptEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.setOnTouchListener(BrowserTouchListener(this))

        webView.settings.javaScriptEnabled = true
        // url cannot be null here because the empty check above has already returned in that case.
        webView.loadUrl(url!!)
        webView.isHorizontalScrollBarEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu, menu)

        // Tint the bookmark icon by whether the current page is saved
        val sharedpreferences: SharedPreferences = getSharedPreferences("bookmark", Context.MODE_PRIVATE)
        val url = webView.url!!
        val bookmarkIcon: Drawable?

        if (sharedpreferences.getBoolean(url, false)) {
            bookmarkIcon = menu.getItem(0).icon
            bookmarkIcon?.let {
                // mutate gives this icon its own drawable state, so the colour filter does not
                // carry over to other users of the same drawable resource.
                it.mutate()
                it.setColorFilter(ContextCompat.getColor(applicationContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
            }
        } else {
            bookmarkIcon = menu.getItem(0).icon
            bookmarkIcon?.let {
                it.mutate()
                it.setColorFilter(ContextCompat.getColor(applicationContext, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_bookmark -> {
                val url = webView.url!!

                val sharedpreferences: SharedPreferences = getSharedPreferences("bookmark", Context.MODE_PRIVATE)
                val editor = sharedpreferences.edit();

                // Each tap toggles the stored flag: the first tap on a page stores true, and the
                // next stores false.
                if (sharedpreferences.getBoolean(url, false)) {
                    editor.putBoolean(url, false)
                } else {
                    editor.putBoolean(url, true)
                }

                // commit writes synchronously, so the preference read just below already sees the
                // new value when it picks the snackbar text.
                editor.commit()

                val checkurl = webView.url!!
                val Text: String = if (getSharedPreferences("bookmark", Context.MODE_PRIVATE).getBoolean(checkurl, false))
                    webView.title + " is Bookmarked!"
                else
                    webView?.title + " is removed"

                val snackbar = Snackbar.make(coordinatorLayout, Text, Snackbar.LENGTH_LONG)
                snackbar.show()
                // Invalidating the menu makes Android call onCreateOptionsMenu again, which
                // re-tints the bookmark icon to match the new flag.
                invalidateOptionsMenu()
            }
            R.id.copy_link -> run {
                // Copies the URL the screen was opened with, held in the url field, rather than
                // the WebView's current page.
                clipData = ClipData.newPlainText("text", url)
                clipboardManager!!.setPrimaryClip(clipData!!)
                Toast.makeText(this, "Link Copied", Toast.LENGTH_SHORT).show()

            }
            R.id.action_back -> if (webView.canGoBack()) {
                webView.goBack()
            }

            R.id.action_forward -> if (webView.canGoForward()) {
                webView.goForward()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Items are addressed by position: item 1 is hidden and item 2 is disabled when the WebView
     * has no history in that direction, and each icon is dimmed to alpha 130 of 255.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (!webView.canGoBack()) {
            menu.getItem(1).isVisible = false
            menu.getItem(1).icon.alpha = 130
        } else {
            menu.getItem(1).isVisible = true
            menu.getItem(1).icon.alpha = 255
        }

        if (!webView.canGoForward()) {
            menu.getItem(2).isEnabled = false
            menu.getItem(2).icon.alpha = 130
        } else {
            menu.getItem(2).isEnabled = true
            menu.getItem(2).icon.alpha = 255
        }

        return true
    }

    /**
     * Builds an overlay from the swipe showcase layout; when it is dismissed,
     * appInfo.setShowcaseShown(true) records that it has been seen.
     */
    fun showShowcase() {
        val co = ShowcaseBuilder(this).apply {
            listener = object : ShowcaseBuilder.ShowcaseListener {
                override fun onDismiss() {
                    appInfo.setShowcaseShown(true)
                }
            }
            setLayout(R.layout.activity_swip_left_to_right_showcase)
        }.setTextId(R.id.text).build()
        co.setDuration(399)
        co.setCancelable(true)
        co.show()
    }

    inner class ChromeClient(context: Context) : WebChromeClient() {

    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // pauseTimers is process-wide in WebView, so it stops JavaScript timers and layout for
        // every WebView in the app until resumeTimers runs in onResume.
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        webView.resumeTimers()
    }
}
