/*
 * Tests the settings screen reached from the main activity. openSettings selects the Categories
 * tab and clicks its settings menu item, draining the main looper after each step so the
 * navigation completes. The tests toggle night mode and check the stored flag and the recreated
 * activity's theme, and they press the toolbar's up button. They tap each row and inspect the
 * intent the application shadow recorded, and they start the privacy and terms pages directly.
 * Each test runs its own NewsServer, published through the belnotor.server property, and sets
 * ANDROID_ID to a fixed value first.
 */
package com.belnotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.appcompat.widget.Toolbar;

import app.media.AppSettings;

import com.belnotor.android.ui.TermsActivity;
import com.belnotor.android.ui.settings.AboutAppActivity;
import com.belnotor.android.ui.settings.CopyrightsActivity;
import com.belnotor.android.ui.settings.PrivacyActivity;
import com.belnotor.stub.NewsServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 10: the settings screen and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Expected both as the url extra the privacy rows send and as the page PrivacyActivity loads.
     */
    private static final String PRIVACY = "http://news-app.example/privacy.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsServer server;

    @Before
    public void setUp() {
        server = NewsServer.start(0);
        System.setProperty("belnotor.server", server.getBaseUrl());
        // ANDROID_ID is written through the application's content resolver, so code that reads it
        // during the test gets a fixed value.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("belnotor.server");
    }

    /** The main screen on the settings screen, where the Categories tab's menu takes it. */
    private ActivityController<? extends Activity> openSettings() {
        ActivityController<? extends Activity> main = Launch.start(new Intent(app, MainActivity.class));
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_categories);
        // Draining after the tab change and again after the menu click lets posted navigation run,
        // so the settings views exist before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main.get()).clickMenuItem(R.id.settings);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static boolean light(Activity activity) {
        TypedValue value = new TypedValue();
        // With resolveRefs true the boolean attribute lands in data, and any non-zero value means
        // true, so a light theme returns true.
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void nightModeSwitchStoresTheOtherModeAndTheRecreatedScreenUsesIt() {
        ActivityController<? extends Activity> main = openSettings();
        Activity before = main.get();
        SwitchCompat night = before.findViewById(R.id.night_mode_btn);
        assertFalse(night.isChecked());
        assertTrue(light(before));
        // The click flips the switch, and once the looper runs the activity is recreated.
        // main.get() then returns a new instance, which must be dark and show the switch checked
        // from the stored setting.
        night.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new AppSettings(app).isNightMode());
        assertNotSame(before, main.get());
        assertFalse(light(main.get()));
        assertTrue(((SwitchCompat) main.get().findViewById(R.id.night_mode_btn)).isChecked());
    }

    @Test
    public void upLeavesSettings() {
        Activity main = openSettings().get();
        NavHostFragment host = (NavHostFragment) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Toolbar toolbar = host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.toolbar);
        // The up button is found by type among the toolbar's children, and every ImageButton child
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Up must return navigation to the Categories destination.
        assertEquals(R.id.navigation_categories,
                Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    /**
     * Clicks a view and returns the next activity the application shadow recorded, or null.
     * Reading it removes it from the queue, so each call sees only its own click's intent.
     */
    private Intent tap(Activity host, int id) {
        host.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachRowStartsWhatItNames() {
        Activity host = openSettings().get();
        // Each row has several clickable parts, and every part must start the same intent.
        for (int id : new int[] {R.id.share_layout1, R.id.share_text, R.id.share_btn}) {
            Intent chooser = tap(host, id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals("Daily Brief", share.getStringExtra(Intent.EXTRA_SUBJECT));
            // Only the ending of the shared text is fixed: the text must end with the link.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("- http://link.example/daily-brief"));
        }
        for (int id : new int[] {R.id.rate_us_layout, R.id.rate_this_icon, R.id.rate_this_text}) {
            Intent rate = tap(host, id);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market://details?id=com.belnotor.android", rate.getDataString());
        }
        for (int id : new int[] {R.id.privacy_layout, R.id.privacy}) {
            Intent privacy = tap(host, id);
            assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
            assertEquals(PRIVACY, privacy.getStringExtra("url"));
            assertEquals("Privacy Policy", privacy.getStringExtra("title"));
        }
        for (int id : new int[] {R.id.copyrightlayout, R.id.copyright}) {
            assertEquals(CopyrightsActivity.class.getName(), tap(host, id).getComponent().getClassName());
        }
        assertEquals(AboutAppActivity.class.getName(), tap(host, R.id.about).getComponent().getClassName());
    }

    @Test
    public void privacyLoadsItsUrlAndFinishesWithoutOne() {
        Intent intent = new Intent(app, PrivacyActivity.class).putExtra("url", PRIVACY).putExtra("title", "Privacy Policy");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(PRIVACY, shadowOf(privacy.getWebView()).getLastLoadedUrl());
        // The progress bar shows while the page loads and is hidden once the client reports the
        // page finished.
        assertEquals(View.VISIBLE, privacy.getProgressBar().getVisibility());
        shadowOf(privacy.getWebView()).getWebViewClient().onPageFinished(privacy.getWebView(), PRIVACY);
        assertEquals(View.GONE, privacy.getProgressBar().getVisibility());

        // Only create() runs, since the activity finishes during onCreate when no url extra is
        // given.
        PrivacyActivity empty = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(app, PrivacyActivity.class)).create().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void termsLoadsItsUrlUnderItsTitle() {
        Intent intent = new Intent(app, TermsActivity.class)
                .putExtra("url", "http://news-app.example/terms.html").putExtra("title", "Terms");
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        assertEquals("http://news-app.example/terms.html",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title extra becomes the toolbar's title.
        assertEquals("Terms", ((Toolbar) terms.findViewById(R.id.toolbar)).getTitle().toString());
    }
    @Test
    public void rateWithoutAStoreAppStaysOnSettings() {
        Activity host = openSettings().get();
        // checkActivities(true) makes the shadow throw ActivityNotFoundException for intents
        // nothing resolves, so the rate click with no store app must record nothing and leave
        // settings open.
        shadowOf(app).checkActivities(true);
        host.findViewById(R.id.rate_us_layout).performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertFalse(host.isFinishing());
    }

}
