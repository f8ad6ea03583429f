package com.belnotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.media.AppSettings;

import com.belnotor.android.receiver.SyncBroadcastReceiver;
import com.belnotor.android.room.RoomSingletonDatabase;
import com.belnotor.stub.NewsServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: the app starts (splash, main screen, update sheet, rate-us dialog). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() {
        server = NewsServer.start(0);
        System.setProperty("belnotor.server", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("belnotor.server");
    }

    @Test
    public void startSyncsTrendingReportsDeviceAndOpensMainScreen() throws Exception {
        AppSettings settings = new AppSettings(app);
        settings.saveFirebaseToken("token-1");
        Activity splash = Launch.launcher().get();
        assertEquals("com.belnotor.android.ui.others.SplashScreenActivity", splash.getClass().getName());
        Launch.idleUntil(() -> server.lastBody("/api/user/") != null && rows("TrendingTable") > 0, 10000);
        JSONObject user = new JSONObject(server.lastBody("/api/user/"));
        assertEquals(settings.getAndroidId(), user.getString("dev_id"));
        assertEquals(settings.getVersionName(), user.getString("ver_name"));
        // the stored Firebase token, not the version name
        assertEquals("token-1", user.getString("fcm_token"));
        assertEquals(1, settings.getRateCount());
        Intent next = Launch.next(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void syncKeepsTodayAndYesterdayAndAnItemsStatus() throws Exception {
        server.respond("/api/initial/", feed("First", "Today") + "|" + feed("Second", "Yesterday"));
        throw new AssertionError("draft");
    }

    @Test
    public void mainScreenHostsTheTabsRegistersTheReceiverAndReportsTheLogin() throws Exception {
        ActivityController<? extends Activity> controller = Launch.start(new Intent(app, MainActivity.class));
        MainActivity main = (MainActivity) controller.get();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.navigation_trending, nav.getCurrentDestination().getId());
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        Menu menu = tabs.getMenu();
        assertEquals(5, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            assertNotNull(nav.getGraph().findNode(menu.getItem(i).getItemId()));
        }
        assertEquals(R.id.navigation_trending, tabs.getSelectedItemId());
        // the start destination is top-level: Up falls through to the fallback, which says no
        assertFalse(main.onSupportNavigateUp());
        assertTrue(registered());
        Launch.idleUntil(() -> server.lastBody("/api/lastlogin/") != null, 10000);
        assertEquals(new AppSettings(app).getAndroidId(),
                new JSONObject(server.lastBody("/api/lastlogin/")).getString("dev_id"));
        controller.pause().stop().destroy();
        assertFalse(registered());
    }

    @Test
    public void updateSheetShowsForAHigherVersionAndOpensTheLink() throws Exception {
        int mine = Integer.parseInt(new AppSettings(app).getVersionCode());
        server.respond("/api/inappupdate/", update(mine + 1));
        MainActivity main = (MainActivity) Launch.start(new Intent(app, MainActivity.class)).get();
        Launch.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 10000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("New version", ((TextView) sheet.findViewById(R.id.version_title)).getText().toString());
        assertEquals("Faster\nFixes",
                ((TextView) sheet.findViewById(R.id.version_name_description)).getText().toString());
        sheet.findViewById(R.id.update).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://store.example/app", view.getDataString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void updateSheetStaysHiddenForTheSameVersion() throws Exception {
        int mine = Integer.parseInt(new AppSettings(app).getVersionCode());
        server.respond("/api/inappupdate/", update(mine));
        Launch.start(new Intent(app, MainActivity.class));
        Launch.idleUntil(() -> server.requests().contains("GET /api/inappupdate/"), 10000);
        Launch.idleFor(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void rateUsShowsFromTheFifthStartAndLaterResetsTheCount() {
        AppSettings settings = new AppSettings(app);
        settings.saveRateCount(3);
        startThroughSplash();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        startThroughSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, settings.getRateCount());
    }

    @Test
    public void rateUsRateOpensTheStoreAndStopsTheDialogForGood() {
        new AppSettings(app).saveRateCount(5);
        MainActivity main = startThroughSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rate_us_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belnotor.android&hl=en", store.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(app.getSharedPreferences("secCredential", Context.MODE_PRIVATE).getBoolean("rateUsBoolean", true));
        ShadowAlertDialog.reset();
        startThroughSplash();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private MainActivity startThroughSplash() {
        Activity splash = Launch.launcher().get();
        MainActivity main = (MainActivity) Launch.start(Launch.next(splash)).get();
        Launch.idleFor(200);
        return main;
    }

    private boolean registered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof SyncBroadcastReceiver
                    && wrapper.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return true;
            }
        }
        return false;
    }

    private int rows(String table) {
        try (Cursor c = RoomSingletonDatabase.Companion.getInstance(app).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static String update(int versionCode) throws Exception {
        return new JSONArray().put(new JSONObject().put("title", "New version")
                .put("version_code", String.valueOf(versionCode))
                .put("description", "Faster\\nFixes")
                .put("play_link", "https://store.example/app")).toString();
    }

    private static String feed(String title, String toDate) {
        return title + toDate;
    }
}
