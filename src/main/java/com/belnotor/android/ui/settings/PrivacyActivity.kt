/*
 * Shows a web page whose address arrives as the "url" intent extra, on a toolbar screen themed
 * from the stored night-mode setting. onCreate reads that extra and ends the activity at once if
 * it is absent or empty; otherwise it attaches the chrome, page and touch clients to the WebView,
 * clears its cache and history, enables JavaScript and zoom, and loads the page. onPause and
 * onResume pass the activity lifecycle on to the WebView, so page work stops while the screen is
 * hidden.
 */
package com.belnotor.android.ui.settings

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.media.AppSettings
import app.settings.PrivacyTouchListener
import app.settings.PrivacyWebViewClient
import com.belnotor.android.R
import com.wang.avi.AVLoadingIndicatorView

class PrivacyActivity : AppCompatActivity() {
    lateinit var progressBar: ProgressBar
    lateinit var webView: WebView
    lateinit var appInfo: AppSettings

    private var url: String? = null
    var progress = 0f
    override fun onCreate(savedInstanceState: Bundle?) {
        appInfo = AppSettings(this)
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // keep the default theme.
        if (appInfo.isNightMode) setTheme(R.style.AppTheme_Base_Night) else setTheme(R.style.AppTheme_Base_Light)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser_term)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val mBusyCircleView = findViewById<View>(R.id.indigator) as AVLoadingIndicatorView

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        // isEmpty is true for both null and "", so past this line url!! cannot throw; return
        // finish() ends onCreate before the lateinit views are assigned.
        if (TextUtils.isEmpty(url)) return finish()
        webView = findViewById<View>(R.id.webview) as WebView
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
        webView.webChromeClient = PrivacyChromeClient(this)
        webView.webViewClient = PrivacyWebViewClient(this)
        // Passing true also removes cached files on disk, not only those held in memory.
        webView.clearCache(true)
        webView.clearHistory()
        webView.settings.javaScriptEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.setOnTouchListener(PrivacyTouchListener(this))
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url!!)
        webView.isHorizontalScrollBarEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = true
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // pauseTimers applies to every WebView in the process, not just this one, so onResume has
        // to call resumeTimers to undo it.
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        webView.resumeTimers()
    }

    inner class PrivacyChromeClient(context: Context) : WebChromeClient() {

    }

    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
