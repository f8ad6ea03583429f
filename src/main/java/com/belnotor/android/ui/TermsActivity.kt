/*
 * Shows the page named by the launching intent in a WebView under a themed toolbar, and keeps
 * followed links inside that view. The inner client shows and hides progressBar, so progressBar is
 * set before loadUrl starts a load.
 */
package com.belnotor.android.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.media.AppSettings
import com.belnotor.android.R

class TermsActivity : AppCompatActivity() {

    lateinit var progressBar: ProgressBar
    var url = ""
    var pageTitle = ""
    lateinit var appInfo: AppSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appInfo = AppSettings(this)
        // The theme is applied before setContentView so that the inflated views take the night or
        // light style.
        if (appInfo.isNightMode())
            setTheme(R.style.AppTheme_Base_Night)
        else
            setTheme(R.style.AppTheme_Base_Light)
        setContentView(R.layout.activity_browser_term)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }

        // A url extra requires a title extra too, since the title is read with !!. Without a url
        // extra, url stays empty.
        if (intent.getStringExtra("url") != null) {
            url = intent.getStringExtra("url")!!
            pageTitle = intent.getStringExtra("title")!!
            title = pageTitle
        }

        val webView = findViewById<WebView>(R.id.webview)
        progressBar = findViewById(R.id.progressBar)
        webView.webViewClient = TermsWebViewClient()

        // Enables pinch zoom but hides the on-screen zoom buttons.
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false

        webView.loadUrl(url)

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    inner class TermsWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }

        /**
         * Loading the url in this view and returning true keeps navigation here. The progress bar
         * shows until onPageFinished hides it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            progressBar.visibility = View.VISIBLE
            view.loadUrl(url)
            return true
        }
    }


}
