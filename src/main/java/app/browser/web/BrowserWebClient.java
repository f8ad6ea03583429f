/*
 * Ties a BrowserActivity's WebView page lifecycle to its UI. A page start shows the progress bar.
 * A finish or a resource error hides it and, while the app info says the showcase has not been
 * shown, calls showShowcase. Each callback ends by invalidating the options menu so the activity
 * rebuilds it for the new loading state, and link clicks are reloaded through the activity's web
 * view.
 */
package app.browser.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnotor.android.activity.BrowserActivity;

public final class BrowserWebClient extends WebViewClient {
    public final BrowserActivity activity;

    public BrowserWebClient(BrowserActivity activityMainPage) {
        this.activity = activityMainPage;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.getProgressBar().setVisibility(View.GONE);
        if (!this.activity.getAppInfo().isShowcaseShown()) {
            this.activity.showShowcase();
        }
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        this.activity.getProgressBar().setVisibility(View.VISIBLE);
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        this.activity.getProgressBar().setVisibility(View.GONE);
        if (!this.activity.getAppInfo().isShowcaseShown()) {
            this.activity.showShowcase();
        }
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Keep every navigation inside the activity's own web view
        this.activity.getWebView().loadUrl(url);
        // True tells WebView the host has handled the URL, so WebView does not load it itself.
        return true;
    }
}
