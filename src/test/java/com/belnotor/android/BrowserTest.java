/*
 * Drives the browser activity under Robolectric. open() starts it with a url and a site extra, and
 * the tests check the page it loads and the toolbar's site text. They toggle the bookmark twice
 * through the menu and copy the link, then fire the page-finished callback by hand to see the
 * one-time swipe hint. They also start the activity with no url at all. The bookmark and the
 * hint's shown flag are kept in the application's preferences, so later calls in the same test see
 * what earlier ones stored.
 */
package com.belnotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.media.AppSettings;

import com.belnotor.android.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 9, job 2: the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Used both as the url extra and as the key the bookmark toggle writes into the "bookmark"
     * preferences.
     */
    private static final String URL = "http://news.example/story";
    private final Application app = RuntimeEnvironment.getApplication();

    private BrowserActivity open() {
        Intent intent = new Intent(app, BrowserActivity.class)
                .putExtra("url", URL).putExtra("site", "news.example");
        // setup() runs create, start and resume, so the page load and the options menu exist
        // before any assertion.
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static String snackbar(BrowserActivity browser) {
        // The snackbar's show is posted to the main looper, so the looper is drained before its
        // text view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = browser.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void loadsItsUrlAndTheMenuBookmarksAndCopiesTheLink() {
        BrowserActivity browser = open();
        assertEquals(URL, shadowOf(browser.getWebView()).getLastLoadedUrl());
        assertEquals("news.example", ((TextView) browser.findViewById(R.id.toolbar_site)).getText().toString());

        // The same menu item toggles. The first click stores true under URL and the second stores
        // false. That is why the second read uses a default of true, so a missing key would fail
        // it too.
        shadowOf(browser).clickMenuItem(R.id.action_bookmark);
        assertTrue(app.getSharedPreferences("bookmark", Context.MODE_PRIVATE).getBoolean(URL, false));
        assertTrue(snackbar(browser).endsWith("is Bookmarked!"));
        shadowOf(browser).clickMenuItem(R.id.action_bookmark);
        assertFalse(app.getSharedPreferences("bookmark", Context.MODE_PRIVATE).getBoolean(URL, true));
        assertTrue(snackbar(browser).endsWith("is removed"));

        shadowOf(browser).clickMenuItem(R.id.copy_link);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeShowcaseShowsOnceAfterALoad() {
        BrowserActivity browser = open();
        WebView web = browser.getWebView();
        // Robolectric does not load pages, so the client's onPageFinished is called directly to
        // act as the end of the load.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.GONE, browser.getProgressBar().getVisibility());
        // Searched from the decor view, so a view added to the window outside the content layout
        // is found too.
        View hint = browser.getWindow().getDecorView().findViewById(R.id.text);
        assertNotNull(hint);
        hint.performClick();
        assertTrue(new AppSettings(app).isShowcaseShown());
        // A second finished load, after the click stored the shown flag, must add no hint.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertNull(browser.getWindow().getDecorView().findViewById(R.id.text));
    }

    @Test
    public void finishesWithoutAUrl() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app, BrowserActivity.class)).create().get();
        assertTrue(browser.isFinishing());
    }
}
