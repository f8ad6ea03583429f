/*
 * Keeps page loads inside the privacy screen's WebView and toggles its progress bar. The bar is
 * shown when a page starts and hidden when it finishes or an error arrives. Each change also
 * rebuilds the activity's options menu, so menu items can reflect the new load state.
 */
package app.settings;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnotor.android.ui.settings.PrivacyActivity;

public final class PrivacyWebViewClient extends WebViewClient {

    public final PrivacyActivity activity;

    public PrivacyWebViewClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.getProgressBar().setVisibility(View.GONE);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.getProgressBar().setVisibility(View.VISIBLE);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onReceivedError(WebView view,
                                WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors hide the bar too, so it does not stay visible after a failed load.
        activity.getProgressBar().setVisibility(View.GONE);
        activity.invalidateOptionsMenu();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        // Loads the link in the same WebView and returns true, so the system does not hand it to
        // another app.
        activity.getWebView().loadUrl(url);
        return true;
    }

}
