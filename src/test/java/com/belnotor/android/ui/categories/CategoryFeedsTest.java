/*
 * Drives each category activity against a local NewsServer, which answers from feed files copied
 * for every test into a temp directory named by newsserver.data. Editing such a file changes the
 * server's next answer. feed() first reads the file to work out the expected titles, the
 * multi-image item and the newest created_at, then waits for the table, loader and pager to agree.
 * It then rewrites the file with a new item and image, taps reload, and finally makes the server
 * answer with non-JSON. waitFor is static and also used by CategoryTabTest.
 */
package com.belnotor.android.ui.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.media.VideoDownloadActivity;
import app.news.model.TrendingEntity;
import app.news.sync.CommonViewModel;

import com.belnotor.android.R;
import com.belnotor.android.room.RoomSingletonDatabase;
import com.belnotor.android.ui.spiritual.SpiritualActivity;
import com.belnotor.stub.NewsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * The five category screens, opened as CategoryFragment opens them, each syncing its feed from the
 * stand-in server through the callbacks the screen wires: the open fills its own table (and
 * MultiImageTable) with the feed's Today/Yesterday items and the pager shows them, also on a later
 * start whose trending sync time is newer than every item; reload adds the new item and the new
 * group image of a stored multi-image item; a malformed
 * answer leaves the table as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFeedsTest {

    /**
     * Started after newsserver.data is set, so it serves this test's copies.
     */
    private NewsServer server;
    private File data;
    private CommonViewModel tables;

    @Before
    public void startServer() throws Exception {
        // The copies let a test rewrite feed files without touching stubs/data.
        data = Files.createTempDirectory("feeds").toFile();
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        System.setProperty("newsserver.data", data.getPath());
        server = NewsServer.start(0);
        System.setProperty("belnotor.server", server.getBaseUrl());
        // Clears the Room singleton so the next getInstance opens the database of this test's
        // application.
        RoomSingletonDatabase.Companion.setINSTANCE(null);
        // the ad interval is static: a feed synced by an earlier test class must not place ad slots here
        app.media.AppStorage.setAdInterval(0);
        // Used both to seed rows and to read back what the screens' syncs stored.
        tables = new CommonViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("belnotor.server");
        System.clearProperty("newsserver.data");
    }

    @Test
    public void world() throws Exception {
        // Arguments: the screen, the name of its feed file and API path, the pager's view id, and
        // the getter for its table.
        feed(WorldNewsActivity.class, "world", R.id.viewPager2, CommonViewModel::getWorldList);
    }

    @Test
    public void india() throws Exception {
        feed(IndiaActivity.class, "india", R.id.sports, CommonViewModel::getIndiaList);
    }

    @Test
    public void sports() throws Exception {
        feed(SportsActivity.class, "sports", R.id.sports, CommonViewModel::getSportsList);
    }

    @Test
    public void cinema() throws Exception {
        feed(EntertinmentActivity.class, "cinema", R.id.entertinment, CommonViewModel::getCinemaList);
    }

    /** Spiritual also empties its table on open, so a row from an earlier day is gone. */
    @Test
    public void spiritual() throws Exception {
        app.news.model.SpiritualEntity old = new app.news.model.SpiritualEntity();
        old.title = "Old spiritual row";
        old.imgUrl = "old.png";
        // a stored row carries its time, which the card shows if the list comes before the cleanup
        old.datetime = "2024-03-01 08:00";
        // Written before the screen opens; feed() then expects only the feed's titles, so the open
        // must have removed this row.
        tables.insertSpiritual(old);
        feed(SpiritualActivity.class, "spiritual", R.id.sports, CommonViewModel::getSpiritualList);
    }

    @Test
    public void spiritualOpenAddsNewGroupImagesAfterAStoredOne() throws Exception {
        JSONArray items = new JSONObject(new String(Files.readAllBytes(new File(data, "spiritual.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("data");
        // Keeps the last MultiImage item in the feed file.
        JSONObject multi = null;
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("view_type").equals("MultiImage")) {
                multi = items.getJSONObject(i);
            }
        }
        String title = multi.getString("title");
        app.news.model.MultiImageEntity stored = new app.news.model.MultiImageEntity();
        stored.title = title;
        // Feed files write image URLs with a {base} placeholder; replacing it gives the same URL
        // the sync stores, so the stored row matches one of the item's images.
        stored.groupImg = multi.getJSONArray("group_img").getString(0).replace("{base}", server.getBaseUrl());
        tables.insertMultiImage(stored);
        Robolectric.buildActivity(SpiritualActivity.class).setup();
        waitFor(() -> titles(tables.getSpiritualList()).contains(title));
        // The count equals the feed's group_img length, so the stored image was not added a second
        // time.
        assertEquals(multi.getJSONArray("group_img").length(), tables.getMultiImagesByTitle(title).size());
    }

    @Test
    public void spiritualHidesItsLoaderOnAnEmptyFeed() throws Exception {
        // An answer with an empty data array must still end with the loader hidden.
        server.respond("/api/spiritual", 200, "{\"sync_time\":\"2024-03-16 08:00:00\",\"data\":[]}");
        Activity activity = Robolectric.buildActivity(SpiritualActivity.class).setup().get();
        View loader = activity.findViewById(R.id.indigator);
        waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/spiritual"))
                && loader.getVisibility() != View.VISIBLE);
    }

    private void feed(Class<? extends Activity> screen, String name, int pagerId,
            Function<CommonViewModel, List<TrendingEntity>> table) throws Exception {
        File file = new File(data, name + ".json");
        JSONObject feed = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray items = feed.getJSONArray("data");
        TreeSet<String> expected = new TreeSet<>();
        // Tracks the largest created_at. The values have fixed-width fields, so comparing them as
        // text orders them in time.
        String syncTime = "";
        JSONObject multi = null;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString("to_date").equals("Today") || item.getString("to_date").equals("Yesterday")) {
                expected.add(item.getString("title"));
            }
            if (item.getString("view_type").equals("MultiImage")) {
                multi = item;
            }
            if (item.getString("created_at").compareTo(syncTime) > 0) {
                syncTime = item.getString("created_at");
            }
        }

        // a later start: the trending sync has stored a sync time newer than every item of this feed
        RuntimeEnvironment.getApplication().getSharedPreferences("syncTime", 0).edit()
                .putString("last_sync_time", "2030-01-01 00:00:00").commit();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        View loader = activity.findViewById(R.id.indigator);
        // Waits for the table size and the hidden loader together, since the list can fill before
        // the loader is hidden.
        waitFor(() -> titles(table.apply(tables)).size() == expected.size() && loader.getVisibility() != View.VISIBLE);
        assertEquals(expected, titles(table.apply(tables)));
        assertEquals(multi.getJSONArray("group_img").length(), tables.getMultiImagesByTitle(multi.getString("title")).size());
        ViewPager2 pager = activity.findViewById(pagerId);
        // Spiritual's pager takes the table's list as it is; the others add their ad slots
        int cards = screen == SpiritualActivity.class ? expected.size()
                : ((VideoDownloadActivity) activity).buildItemList(table.apply(tables)).size();
        waitFor(() -> pager.getAdapter().getItemCount() == cards);

        // the second sync sends the stored sync time
        RuntimeEnvironment.getApplication().getSharedPreferences("syncTime", 0).edit()
                .putString("last_sync_time", syncTime).commit();
        // Copies the first item through its JSON text so that editing it does not change the
        // original item.
        JSONObject fresh = new JSONObject(items.getJSONObject(0).toString());
        fresh.put("title", "Fresh " + name + " item").put("img_url", "{base}/img/" + name + "-fresh.png")
                .put("created_at", "2024-03-16 08:00:00").put("to_date", "Today");
        items.put(fresh);
        // the multi-image item comes again with a new group image after its stored ones
        int images = multi.getJSONArray("group_img").put("{base}/img/" + name + "-extra.png").length();
        // Rewriting the file is what the server serves on the reload below.
        Files.write(file.toPath(), feed.toString().getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.reload).performClick();
        String group = multi.getString("title");
        waitFor(() -> titles(table.apply(tables)).size() == expected.size() + 1 && loader.getVisibility() != View.VISIBLE
                && tables.getMultiImagesByTitle(group).size() == images);
        expected.add(fresh.getString("title"));
        assertEquals(expected, titles(table.apply(tables)));
        // Keeps the last request to this feed and URL-decodes it, so that the sync-time parameter
        // can be compared as plain text.
        String last = "";
        for (String request : server.requests()) {
            if (request.startsWith("GET /api/" + name + "?")) {
                last = URLDecoder.decode(request, "UTF-8");
            }
        }
        // The reload must send the stored last_sync_time as the value of its last query parameter.
        assertTrue(last, last.endsWith("=" + syncTime));

        // a malformed answer leaves the table as it was
        server.respond("/api/" + name, 200, "<html>not json</html>");
        // The table is compared with the titles from the last good sync.
        activity.findViewById(R.id.reload).performClick();
        waitFor(() -> loader.getVisibility() != View.VISIBLE);
        assertEquals(expected, titles(table.apply(tables)));
    }

    /**
     * A TreeSet ignores order and duplicates, so the compare is on distinct titles only.
     */
    private static TreeSet<String> titles(List<TrendingEntity> rows) {
        TreeSet<String> titles = new TreeSet<>();
        for (TrendingEntity row : rows) {
            titles.add(row.title);
        }
        return titles;
    }

    /** Idles the main looper until the condition holds (the sync runs on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with timed out after 10000 ms. The looper is idled before each check so posted
        // callbacks have run.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
