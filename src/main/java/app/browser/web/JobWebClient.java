/*
 * Ties a JobBrowserActivity's WebView page lifecycle to its UI. A page start shows the progress
 * bar, a finish or a resource error hides it, and each callback invalidates the options menu so it
 * is rebuilt. Only the error path checks the showcase flag and calls showSwipeShowcase; a
 * successful finish does not.
 */
package app.browser.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnotor.android.activity.JobBrowserActivity;

public final class JobWebClient extends WebViewClient {
    public final JobBrowserActivity activity;

    public JobWebClient(JobBrowserActivity activityMainPage) {
        this.activity = activityMainPage;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.getProgressBar().setVisibility(View.GONE);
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
        // The bar is hidden on error as well, so a failed load does not leave it showing.
        this.activity.getProgressBar().setVisibility(View.GONE);
        if (!this.activity.getAppInfo().isShowcaseShown()) {
            this.activity.showSwipeShowcase();
        }
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Keep every navigation inside the activity's own web view
        this.activity.getWebView().loadUrl(url);
        // Returning true stops WebView from loading the URL itself; the explicit loadUrl above
        // does the load.
        return true;
    }
}
