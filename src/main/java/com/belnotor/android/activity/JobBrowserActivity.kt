/*
 * Shows a web page whose URL arrives in the launching intent, with toolbar actions for back,
 * forward, bookmarking and copying the link. onCreate applies the theme from AppSettings, reads
 * the "url" and "site" extras, and finishes at once if the URL is empty; otherwise it sets up and
 * loads the WebView. Bookmarks live in the "bookmark" SharedPreferences file as booleans keyed by
 * the page URL. Toggling one writes the flag and invalidates the menu, so onCreateOptionsMenu runs
 * again and recolors the icon. onPause and onResume pause and resume the WebView and its timers.
 */
package com.belnotor.android.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PorterDuff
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
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.browser.web.JobTouchListener
import app.browser.web.JobWebClient
import app.showcase.ShowcaseBuilder
import app.media.AppSettings
import com.google.android.material.snackbar.Snackbar
import com.belnotor.android.R
import com.wang.avi.AVLoadingIndicatorView

class JobBrowserActivity : AppCompatActivity() {
    lateinit var webView: WebView
    private var url: String? = null
    private var site: String? = null
    lateinit var progressBar: ProgressBar
    var progress: Float = 0.toFloat()
    private lateinit var coordinatorLayout: CoordinatorLayout
    private var clipboardManager: ClipboardManager? = null
    private var clipData: ClipData? = null
    lateinit var appInfo: AppSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        appInfo = AppSettings(this)
        // setTheme comes before super.onCreate and setContentView so that the inflated views pick
        // up the night or light style.
        setTheme(if (appInfo.isNightMode)
            R.style.AppTheme_Base_Night else
            R.style.AppTheme_Base_Light)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val toolbar_site = findViewById<TextView>(R.id.toolbar_site)
        coordinatorLayout = findViewById<View>(R.id.coordinator) as CoordinatorLayout
        setSupportActionBar(toolbar)
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val indigator = findViewById<View>(R.id.indigator) as AVLoadingIndicatorView
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }


        url = intent.getStringExtra("url")
        site = intent.getStringExtra("site")
        // The site label is set before the URL check, so it is filled in even when the activity
        // then finishes.
        toolbar_site.text = site
        // isEmpty is true for both null and "", so the url!! below cannot throw once this check
        // passes.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        webView = findViewById<View>(R.id.webview) as WebView
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar

        // ChromeClient overrides nothing, so the WebView gets the default WebChromeClient
        // behaviour.
        webView.webChromeClient = ChromeClient(this)

        webView.webViewClient = JobWebClient(this)

        // Cache and history are cleared before the first load, so back navigation starts empty for
        // this screen.
        webView.clearCache(true)
        webView.clearHistory()
        val webSettings1 = webView.getSettings()
        webSettings1.setJavaScriptEnabled(true)
        webView.setHorizontalScrollBarEnabled(false)
        val listner = JobTouchListener(this)
        webView.setOnTouchListener(listner)
        val webSettings = webView.getSettings()
        webSettings.setJavaScriptEnabled(true)

        webView.loadUrl(url!!)

        webView.setHorizontalScrollBarEnabled(true)
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = true
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        // Bookmark keys come from the page now shown, which can differ from the intent URL after
        // the user follows links; the !! throws if the WebView has no URL yet.
        val url = webView.url!!
        val bookmark_indicator = getSharedPreferences("bookmark", 0)
        if (bookmark_indicator.getBoolean(url, false)) {
            // Item 0 is treated as the bookmark action; mutate keeps the tint from spreading to
            // other users of the same drawable state.
            val icon = menu.getItem(0).icon ?: return true
            icon.mutate()
            icon.setColorFilter(ContextCompat.getColor(applicationContext, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
        } else {
            val icon = menu.getItem(0).icon ?: return true
            icon.mutate()
            icon.setColorFilter(ContextCompat.getColor(applicationContext, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // No branch returns early, so every item, home included, also reaches
            // super.onOptionsItemSelected below.
            android.R.id.home ->
                finish()
            R.id.action_back -> {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
            R.id.action_bookmark -> {
                val url = webView.url!!
                val prefLogin = getSharedPreferences("bookmark", 0)

                val editor = prefLogin.edit()

                // Toggles the flag: a missing key reads as false, so the first tap stores true and
                // the next tap stores false.
                if (prefLogin.getBoolean(url, false)) {
                    editor.putBoolean(url, false)
                } else {
                    editor.putBoolean(url, true)
                }
                // commit writes the change synchronously, and the snackbar text re-reads the flag
                // from the preferences it just wrote.
                editor.commit()
                val snacktext: String = if (getSharedPreferences("bookmark", 0).getBoolean(webView.url!!, false)) {
                    webView.title + " is Bookmarked!"
                } else {
                    webView.title + " is removed"
                }
                Snackbar.make(coordinatorLayout, snacktext, Snackbar.LENGTH_LONG).show()
                // Forces onCreateOptionsMenu to run again so the bookmark icon tint matches the
                // new flag.
                invalidateOptionsMenu()
            }
            R.id.action_forward -> if (webView.canGoForward()) {
                webView.goForward()
            }
            R.id.copy_link -> {
                // Copies the URL from the intent, not the page now shown in the WebView.
                clipData = ClipData.newPlainText("text", url)
                clipboardManager!!.primaryClip = clipData!!
                Toast.makeText(this, "Link Copied", Toast.LENGTH_SHORT).show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Item 1 is handled as back and item 2 as forward; back is hidden when unavailable while
     * forward stays visible but disabled, and alpha 130 dims the icon.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (!webView.canGoBack()) {
            menu.getItem(1).isVisible = false
            val back = menu.getItem(1).icon
            back.alpha = 130
        } else {
            menu.getItem(1).isVisible = true
            val back = menu.getItem(1).icon
            back.alpha = 255
        }
        if (!webView.canGoForward()) {
            menu.getItem(2).isEnabled = false
            val forward = menu.getItem(2).icon
            forward.alpha = 130
        } else {
            menu.getItem(2).isEnabled = true
            val forward = menu.getItem(2).icon
            forward.alpha = 255
        }
        return true
    }

    fun showSwipeShowcase() {
        val builder = ShowcaseBuilder(this)
        builder.listener = object : ShowcaseBuilder.ShowcaseListener {
            override fun onDismiss() {
                // Dismissing the showcase records it as shown in AppSettings.
                appInfo.setShowcaseShown(true)
            }
        }

        builder.setLayout(R.layout.activity_swip_left_to_right_showcase)
        val showcase = builder.setTarget(R.id.text).build()
        showcase.setDelay(399)
        showcase.setCancelable(true)
        showcase.show()

    }

    inner class ChromeClient(context: Context) : WebChromeClient() {
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // pauseTimers is process-wide in WebView, so it pauses JavaScript timers in every WebView
        // of the app, not only this one; onResume undoes it with resumeTimers.
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        webView.resumeTimers()
    }
}
