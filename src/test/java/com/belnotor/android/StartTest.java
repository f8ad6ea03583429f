/*
 * Runs the app's start path under Robolectric against a local NewsServer that each test starts and
 * stops. The app is pointed at the server through the belnotor.server property. Tests drive the
 * splash screen and MainActivity through the Launch helpers, then idle until the server has
 * recorded the expected request or the Room database holds the expected rows. Database checks use
 * count and rows, which query the same Room singleton the app writes to. Dialog checks read
 * Robolectric's shadow registries, so they see whatever the start has just shown.
 */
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
import android.provider.Settings;
import android.view.Menu;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import androidx.navigation.NavController;
import androidx.sqlite.db.SupportSQLiteDatabase;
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
    /**
     * Started fresh in startServer for each test; feed() builds its image and page URLs from this
     * server's base URL, so it must be running first.
     */
    private NewsServer server;
    private Application app;

    @Before
    public void startServer() {
        // Port 0 lets the server take any free port, so the property below can only be set once
        // the server has started and getBaseUrl carries the chosen port.
        server = NewsServer.start(0);
        // The app reads its server address from this property, and stopServer clears it so no
        // later test class inherits this port.
        System.setProperty("belnotor.server", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        // a device has one; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        // Stopping the server and clearing the property undo both steps of startServer, in the
        // reverse order.
        server.stop();
        System.clearProperty("belnotor.server");
    }

    @Test
    public void startSyncsTrendingReportsDeviceAndOpensMainScreen() throws Exception {
        AppSettings settings = new AppSettings(app);
        settings.saveFirebaseToken("token-1");
        Activity splash = Launch.launcher().get();
        assertEquals("com.belnotor.android.ui.others.SplashScreenActivity", splash.getClass().getName());
        // Counts the items in the served trending file whose to_date is Today or Yesterday,
        // because the sync stores only those. A file with items dated Today, Yesterday and Older
        // gives 2.
        int fresh = 0;
        JSONArray items = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/trending.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("data");
        for (int i = 0; i < items.length(); i++) {
            String toDate = items.getJSONObject(i).getString("to_date");
            fresh += toDate.equals("Today") || toDate.equals("Yesterday") ? 1 : 0;
        }
        // The lambda below needs an effectively final copy, since fresh is changed inside the
        // loop.
        int expected = fresh;
        // Counts only rows whose image URL starts with this run's base URL, so rows from any other
        // source are not counted.
        String served = "ImageUrl LIKE '" + server.getBaseUrl() + "/%'";
        // Both the report and the stored rows come from background work, so the test idles for up
        // to 10000 ms until both have arrived.
        Launch.idleUntil(() -> !server.received("/api/user/").isEmpty() && count(served) == expected, 10000);
        JSONObject user = new JSONObject(server.received("/api/user/").get(0));
        assertEquals(settings.getAndroidId(), user.getString("dev_id"));
        // the manifest's version
        assertEquals("1", user.getString("ver_code"));
        assertEquals("1.0", user.getString("ver_name"));
        // the stored Firebase token, not the version name
        assertEquals("token-1", user.getString("fcm_token"));
        // A single start through the splash raises the stored rate count from its initial value to
        // 1.
        assertEquals(1, settings.getRateCount());
        // Launch.next returns the intent the splash started once its start work is done.
        Intent next = Launch.next(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void syncStoresTodayAndYesterdayOnlyAndKeepsAnItemsStatus() throws Exception {
        // Sends four items but only two are dated Today or Yesterday, so exactly item-Today and
        // item-Yesterday should be stored.
        server.respond("/api/initial/", 200, feed("Old text", "Older", "Today", "Yesterday"));
        Launch.next(Launch.launcher().get());
        Launch.idleUntil(() -> count("Title LIKE 'item-%'") == 2, 10000);
        assertEquals(0, count("Title = 'item-Older'"));
        // Sets STATUS directly on one stored row, so the second sync can be checked for leaving
        // that column alone.
        database().execSQL("UPDATE TrendingTable SET STATUS = '1' WHERE Title = 'item-Today'");
        // The same items arrive again with new text. The wait ends only when item-Today has been
        // updated in place, and the two asserts then show that no duplicate row was added and that
        // STATUS kept its value.
        server.respond("/api/initial/", 200, feed("New text", "Older", "Today", "Yesterday"));
        Launch.next(Launch.launcher().get());
        Launch.idleUntil(() -> count("Title = 'item-Today' AND FullNews = 'New text'") == 1, 10000);
        assertEquals(2, count("Title LIKE 'item-%'"));
        assertEquals(1, count("Title = 'item-Today' AND STATUS = '1'"));
    }

    @Test
    public void mainScreenHostsTheTabsRegistersTheReceiverAndReportsTheLogin() throws Exception {
        database().execSQL("INSERT INTO WorldTable (Title) VALUES ('stored before this start')");
        ActivityController<? extends Activity> controller = Launch.start(new Intent(app, MainActivity.class));
        MainActivity main = (MainActivity) controller.get();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.navigation_trending, nav.getCurrentDestination().getId());
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        Menu menu = tabs.getMenu();
        // Each of the five bottom tabs must map to a destination id in the nav graph, or selecting
        // it would have nowhere to go.
        assertEquals(5, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            assertNotNull(nav.getGraph().findNode(menu.getItem(i).getItemId()));
        }
        assertEquals(R.id.navigation_trending, tabs.getSelectedItemId());
        // the start destination is top-level: Up falls through to the fallback, which says no
        assertFalse(main.onSupportNavigateUp());
        // Selecting the tab queues the navigation, and idling for 100 ms lets it run before the
        // destination is read.
        tabs.setSelectedItemId(R.id.navigation_live_tv);
        Launch.idleFor(100);
        assertEquals(R.id.navigation_live_tv, nav.getCurrentDestination().getId());
        // From a tab other than the start one, Up is handled by the nav controller, which returns
        // true and pops back to trending.
        assertTrue(main.onSupportNavigateUp());
        assertEquals(R.id.navigation_trending, nav.getCurrentDestination().getId());
        Launch.idleUntil(() -> rows("WorldTable") == 0, 10000);
        assertTrue(registered());
        Launch.idleUntil(() -> !server.received("/api/lastlogin/").isEmpty(), 10000);
        assertEquals(new AppSettings(app).getAndroidId(),
                new JSONObject(server.received("/api/lastlogin/").get(0)).getString("dev_id"));
        // Runs the rest of the lifecycle, so that the unregister on teardown can be observed.
        controller.pause().stop().destroy();
        assertFalse(registered());
    }

    @Test
    public void updateSheetShowsForAHigherVersionAndOpensTheLink() throws Exception {
        // The installed version code is read as a string and parsed, so the served record can be
        // exactly one higher here and equal in the next test.
        int mine = Integer.parseInt(new AppSettings(app).getVersionCode());
        server.respond("/api/inappupdate/", 200, update(mine + 1));
        MainActivity main = (MainActivity) Launch.start(new Intent(app, MainActivity.class)).get();
        // The sheet appears only after the update request returns, so the test waits for the
        // latest dialog to be a BottomSheetDialog.
        Launch.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 10000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("New version", ((TextView) sheet.findViewById(R.id.version_title)).getText().toString());
        // The record's description holds a backslash followed by n (written as a doubled backslash
        // in Java), and the sheet shows it as a real line break, so the app turns that pair into a
        // newline.
        assertEquals("Faster\nFixes",
                ((TextView) sheet.findViewById(R.id.version_name_description)).getText().toString());
        // The update button opens the record's play link with ACTION_VIEW and dismisses the sheet.
        sheet.findViewById(R.id.update).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://store.example/app", view.getDataString());
        assertFalse(sheet.isShowing());
        // Shows the sheet again directly to test Later. The earlier started intent has already
        // been consumed by getNextStartedActivity, so the null check proves that Later opens
        // nothing.
        main.showUpdateDialog("New version", "Faster", "https://store.example/app");
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.later).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void updateSheetStaysHiddenForTheSameVersion() throws Exception {
        int mine = Integer.parseInt(new AppSettings(app).getVersionCode());
        server.respond("/api/inappupdate/", 200, update(mine));
        Launch.start(new Intent(app, MainActivity.class));
        // Waits until the update request has been received, then idles 500 ms more so its answer
        // is handled before checking that no sheet appeared.
        Launch.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/inappupdate")), 10000);
        Launch.idleFor(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void updateSheetStaysHiddenForAnEmptyRecord() throws Exception {
        // An empty array has no record to compare, and the sheet must stay hidden.
        server.respond("/api/inappupdate/", 200, "[]");
        Launch.start(new Intent(app, MainActivity.class));
        Launch.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/inappupdate")), 10000);
        Launch.idleFor(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void rateUsShowsFromTheFifthStartAndLaterResetsTheCount() {
        AppSettings settings = new AppSettings(app);
        // Starting from 3, the first start raises the count to 4 and shows no dialog, and the
        // second raises it to 5 and shows it.
        settings.saveRateCount(3);
        startThroughSplash();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        startThroughSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        // Later closes the dialog and resets the count to 0, so the next dialog needs five more
        // starts.
        assertEquals(0, settings.getRateCount());
    }

    @Test
    public void rateUsRateOpensTheStoreAndStopsTheDialogForGood() {
        // A stored count of 5 makes the very first start show the dialog.
        new AppSettings(app).saveRateCount(5);
        MainActivity main = startThroughSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rate_us_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belnotor.android&hl=en", store.getDataString());
        assertFalse(dialog.isShowing());
        // The preference defaults to true here, so reading false proves that Rate wrote it.
        assertFalse(app.getSharedPreferences("secCredential", Context.MODE_PRIVATE).getBoolean("rateUsBoolean", true));
        // Clears the shadow's latest dialog so that a dialog from the next start can be told apart
        // from this one.
        ShadowAlertDialog.reset();
        startThroughSplash();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void syncKeepsEveryGroupImageOfAMultiImageItem() throws Exception {
        // Turns the single Today item into a MultiImage item with two group images.
        JSONObject sync = new JSONObject(feed("text", "Today"));
        JSONObject multi = sync.getJSONArray("data").getJSONObject(0).put("title", "multi").put("view_type", "MultiImage")
                .put("group_img", new JSONArray().put("http://multi.example/g1.png").put("http://multi.example/g2.png"));
        server.respond("/api/initial/", 200, sync.toString());
        Launch.next(Launch.launcher().get());
        // The first sync stores one MultiImageTable row per group image, so 2 rows.
        Launch.idleUntil(() -> count("MultiImageTable", "MultiImage LIKE 'http://multi.example/%'") == 2, 10000);
        // the item comes again with a new group image after its two stored ones
        multi.getJSONArray("group_img").put("http://multi.example/g3.png");
        server.respond("/api/initial/", 200, sync.toString());
        Launch.next(Launch.launcher().get());
        Launch.idleUntil(() -> count("MultiImageTable", "MultiImage = 'http://multi.example/g3.png'") == 1, 10000);
        // The second sync adds only the new image, so the total is 3 and not 5; stored images are
        // not inserted again.
        assertEquals(3, count("MultiImageTable", "MultiImage LIKE 'http://multi.example/%'"));
    }

    /**
     * Runs one full start, from the splash to MainActivity built from the splash's intent, then
     * idles 200 ms so the dialogs shown at start are created.
     */
    private MainActivity startThroughSplash() {
        Activity splash = Launch.launcher().get();
        MainActivity main = (MainActivity) Launch.start(Launch.next(splash)).get();
        Launch.idleFor(200);
        return main;
    }

    /**
     * True only while a SyncBroadcastReceiver is registered whose filter includes the connectivity
     * action.
     */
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

    /**
     * The same Room singleton the app uses, so rows written by the app and by the test are seen by
     * both.
     */
    private SupportSQLiteDatabase database() {
        return RoomSingletonDatabase.Companion.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    private int rows(String table) {
        // The condition 1 matches every row, so this is the table's row count.
        return count(table, "1");
    }

    /** TrendingTable rows that match. */
    private int count(String where) {
        return count("TrendingTable", where);
    }

    private int count(String table, String where) {
        // COUNT(*) always returns one row, so moveToFirst is used without a check;
        // try-with-resources closes the cursor.
        try (Cursor c = database().query("SELECT COUNT(*) FROM " + table + " WHERE " + where)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Builds a one-record update answer with the version code as a string, the form the app
     * parses.
     */
    private static String update(int versionCode) throws Exception {
        return new JSONArray().put(new JSONObject().put("title", "New version")
                .put("version_code", String.valueOf(versionCode))
                .put("description", "Faster\\nFixes")
                .put("play_link", "https://store.example/app")).toString();
    }

    /** A trending feed of News items titled item-TODATE, one per to_date. */
    private String feed(String text, String... toDates) throws Exception {
        // Each to_date gives one item titled item-TODATE, with its image URL under this server, so
        // feed("t", "Today", "Older") gives item-Today and item-Older.
        JSONArray items = new JSONArray();
        for (String toDate : toDates) {
            items.put(new JSONObject().put("title", "item-" + toDate).put("full_news", text)
                    .put("img_url", server.getBaseUrl() + "/img/item-" + toDate + ".png")
                    .put("link", server.getBaseUrl() + "/page/item.html")
                    .put("date", "15 Mar 2024").put("time", "10:30 AM").put("type", "Thanthi")
                    .put("site", "thanthi.example").put("datetime", "2024-03-15 10:30").put("cate", "General")
                    .put("logo", "").put("ytb_link", "").put("view_type", "News").put("to_date", toDate)
                    .put("created_at", "2024-03-15 10:35:00"));
        }
        // sync_time and count are the same for every feed; only data changes with the arguments.
        return new JSONObject().put("sync_time", "2024-03-15 10:35:00").put("count", 4).put("data", items).toString();
    }
}
