/*
 * Robolectric tests for the Trending tab: a ViewPager2 of news cards loaded from the local
 * server's /api/group/ (first load and resume syncs) and /api/initial/ (reload). The data is
 * stored in Room tables that the tests query directly. setUp resets the server, the device id, the
 * database and the storage paths. open() builds MainActivity, takes its first tab fragment and
 * lays the window out at 480x800 so the pager binds cards. Helpers map the n-th news item to its
 * pager position by skipping ad slots of view type 2. Others count rows with SQL, read the decoded
 * feed calls, and build feeds from stubs/data/trending.json. Tests then click through cards, pause
 * and resume the host, and switch connectivity.
 */
package com.belnotor.android.ui.trending;

import com.google.android.exoplayer2.ui.PlayerView;
import app.ui.fullvideo.FullVideoViewHolder;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.adapters.NewsViewHolder;
import app.media.AppSettings;
import app.media.AppStorage;
import app.news.model.TrendingEntity;

import com.belnotor.android.MainActivity;
import com.belnotor.android.R;
import com.belnotor.android.room.RoomSingletonDatabase;
import com.belnotor.stub.NewsServer;
import com.karumi.dexter.DexterActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the Trending tab and its news cards, fed by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    /**
     * A fresh server for each test; tearDown stops it.
     */
    private NewsServer server;
    private Application app;
    /**
     * host and fragment are null until open() sets them, and most helpers read them.
     */
    private ActivityController<MainActivity> host;
    private TrendingFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("belnotor.server", server.getBaseUrl());
        // ANDROID_ID is given a value because Robolectric's device has none.
        app = RuntimeEnvironment.getApplication();
        // a device has one; Robolectric's has none
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // Clearing every table keeps cards, group images and bookmarks from earlier tests out of
        // the row counts, which assume a start from zero.
        RoomSingletonDatabase.Companion.getInstance(app).clearAllTables();
        // AppStorage fixed its folder when an earlier test first loaded it, and FileProvider keeps
        // the roots it read first: give this test the same external storage and fresh roots.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppStorage.getBaseDir()).getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("belnotor.server");
    }

    /** The main screen, on its first tab: Trending. */
    private void open() {
        // An explicit intent for MainActivity; setup() runs it through create, start and resume.
        host = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        NavHostFragment tabs = (NavHostFragment) host.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The nav host's first child fragment is the Trending tab.
        fragment = (TrendingFragment) tabs.getChildFragmentManager().getFragments().get(0);
        // An explicit measure and layout gives the pager a size, so it binds card holders.
        layout();
    }

    /** Opens the tab and waits for the cards of these titles (plus the ad slots between them). */
    private void openAndLoad(List<String> titles) {
        open();
        // Both the item titles and the adapter's non-ad count must match, so the data and the
        // adapter have both caught up.
        idleUntil(() -> shownTitles().equals(titles) && cards() == titles.size());
        layout();
    }

    private int ads() {
        int ads = 0;
        for (int i = 0; i < fragment.getAdapter().getItemCount(); i++) {
            // View type 2 is the ad slot; every other type is a card.
            ads += fragment.getAdapter().getItemViewType(i) == 2 ? 1 : 0;
        }
        return ads;
    }

    private int cards() {
        return fragment.getAdapter().getItemCount() - ads();
    }

    /** The pager position of the n-th news item (ad slots skipped). */
    private int positionOf(int n) {
        // n-- compares before it decrements, and ad slots skip the decrement because && stops
        // first. With an ad at position 4, n = 4 counts down across positions 0 to 3 and returns
        // 5.
        for (int i = 0; ; i++) {
            if (fragment.getAdapter().getItemViewType(i) != 2 && n-- == 0) {
                return i;
            }
        }
    }

    private void layout() {
        View root = host.get().getWindow().getDecorView();
        // A fixed 480x800 window, so layout and binding do not depend on Robolectric's default
        // display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles before the first check, so updates already posted are seen at once. An interrupt
     * becomes an AssertionError because callers declare no checked exception.
     */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private RecyclerView.ViewHolder card(int position) {
        // Jumps with no animation, then lays out, so the holder for that position is bound. The
        // ViewPager2's first child is its internal RecyclerView.
        fragment.getViewPager2().setCurrentItem(position, false);
        layout();
        RecyclerView list = (RecyclerView) fragment.getViewPager2().getChildAt(0);
        // Fails with the position in the message when no holder is bound there.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("card " + position, holder);
        return holder;
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (TrendingEntity item : fragment.getItems()) {
            titles.add(item.title);
        }
        return titles;
    }

    /** The trending feed calls the server received (not the images, nor the main screen's calls), decoded. */
    private List<String> apiCalls() {
        List<String> calls = new ArrayList<>();
        for (String request : server.requests()) {
            // Only feed calls are kept: image downloads and other main-screen calls are dropped.
            // URL decoding lets a created_at query be compared as plain text.
            if (request.startsWith("GET /api/group/") || request.startsWith("GET /api/initial/")) {
                calls.add(java.net.URLDecoder.decode(request, StandardCharsets.UTF_8));
            }
        }
        return calls;
    }

    private static JSONArray served() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/data/trending.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("data");
    }

    /** The titles of the served items from today and yesterday, in the server's (newest first) order. */
    private static List<String> freshTitles() throws Exception {
        JSONArray data = served();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            String toDate = data.getJSONObject(i).getString("to_date");
            // The tests expect exactly these items to be shown, in this order.
            if (toDate.equals("Today") || toDate.equals("Yesterday")) {
                titles.add(data.getJSONObject(i).getString("title"));
            }
        }
        return titles;
    }

    /** A feed of one item per title, newest first, built from the first served item. */
    private static String feed(String... titles) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < titles.length; i++) {
            // Round-tripping through toString gives an independent copy, so the edits never touch
            // the parsed file data.
            JSONObject item = new JSONObject(served().getJSONObject(0).toString());
            item.put("title", titles[i]);
            item.put("img_url", "http://img.example/" + titles[i] + ".png");
            // i = 0 gives 19:00 and i = 1 gives 18:00, so earlier titles are newer. This holds for
            // up to ten titles (i = 9 gives 10:00).
            item.put("datetime", "2030-01-01 1" + (9 - i) + ":00");
            data.put(item);
        }
        // count is set to 4, which the ad-slot checks use as the run length. sync_time matches the
        // newest item's hour.
        return new JSONObject().put("sync_time", "2030-01-01 19:00:00").put("count", 4).put("data", data).toString();
    }

    /** The feed with the served multi-image card added, a new group image after its three stored ones. */
    private String withANewGroupImage(String feed) throws Exception {
        JSONObject withCard = new JSONObject(feed);
        for (int i = 0; i < served().length(); i++) {
            if (served().getJSONObject(i).getString("view_type").equals("MultiImage")) {
                // {base} is replaced because the built feed is served as written.
                JSONObject multi = new JSONObject(served().getJSONObject(i).toString().replace("{base}", server.getBaseUrl()));
                // A fourth group image is added after the served card's three stored ones, so the
                // MultiImageTable count should go from 3 to 4.
                multi.getJSONArray("group_img").put("http://img.example/g4.png");
                withCard.getJSONArray("data").put(multi);
            }
        }
        return withCard.toString();
    }

    private int count(String sql) {
        // A raw query on the Room database that returns the first column of the first row, which
        // is what a COUNT(*) gives.
        Cursor cursor = RoomSingletonDatabase.Companion.getInstance(app).query(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    private android.net.NetworkInfo network;

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // The live NetworkInfo is saved when going offline, so setOnline(true) can put back
            // that same object.
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    private void assertAdSlotAfterEveryFourCards() {
        List<Integer> runs = new ArrayList<>();
        int run = 0;
        // Splits the adapter into runs of cards between ad slots. Ten cards give the runs [4, 4,
        // 2].
        for (int i = 0; i < fragment.getAdapter().getItemCount(); i++) {
            if (fragment.getAdapter().getItemViewType(i) == 2) {
                runs.add(run);
                run = 0;
            } else {
                run++;
            }
        }
        runs.add(run);
        // At least two ad slots must exist, and the trailing run may be shorter but never longer
        // than four.
        assertTrue(runs.toString(), runs.size() >= 3 && run <= 4);
        // Every run before the last must be exactly four cards.
        assertEquals(Collections.nCopies(runs.size() - 1, 4), runs.subList(0, runs.size() - 1));
    }

    @Test
    public void feedShowsTheServersItemsNewestFirstWithAnAdSlotAfterEveryCount() throws Exception {
        open();
        View loader = host.get().findViewById(R.id.progres_layout);
        List<String> fresh = freshTitles();
        idleUntil(() -> shownTitles().equals(fresh) && cards() == fresh.size());
        layout();
        // count is 4 in the served feed: an ad slot (viewType 2) after every run of four cards, from
        // the first card on, however often the list was rebuilt
        assertAdSlotAfterEveryFourCards();
        NewsViewHolder first = (NewsViewHolder) card(0);
        assertEquals(fresh.get(0), first.titleView.getText().toString());
        assertEquals(View.GONE, loader.getVisibility());
        // the multi-image item keeps a row per group image
        assertEquals(3, count("SELECT COUNT(*) FROM MultiImageTable"));
        assertEquals(View.VISIBLE, host.get().findViewById(R.id.move_top).getVisibility());
        // the production host is chosen, so no sandbox label
        assertEquals(View.GONE, host.get().findViewById(R.id.sandbox).getVisibility());
        // The first open makes exactly one feed call, to /api/group/ without a query.
        assertEquals(List.of("GET /api/group/"), apiCalls());
        // the next sync asks only for what is newer than the sync time the server gave
        String syncTime = new AppSettings(app).getLastSyncTime();
        assertFalse(syncTime.isEmpty());
        // Pause then resume starts the next sync.
        host.pause().resume();
        idleUntil(() -> apiCalls().size() == 2);
        // The second call carries the stored sync time as created_at.
        assertEquals("GET /api/group/?created_at=" + syncTime, apiCalls().get(1));
    }

    @Test
    public void reloadFetchesTheInitialFeedAndMoveTopReturnsToTheFirstCard() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        // Leaves the first card, so move_top has a position to return to.
        fragment.getViewPager2().setCurrentItem(positionOf(3), false);
        host.get().findViewById(R.id.move_top).performClick();
        assertEquals(0, fragment.getViewPager2().getCurrentItem());
        assertEquals(View.GONE, host.get().findViewById(R.id.move_top).getVisibility());
        // One new story plus the multi-image card with a fourth group image.
        String reload = withANewGroupImage(feed("Breaking: reload works"));
        server.respond("/api/initial/", 200, reload);
        host.get().findViewById(R.id.reload).performClick();
        idleUntil(() -> !shownTitles().isEmpty() && shownTitles().get(0).equals("Breaking: reload works"));
        assertTrue(apiCalls().contains("GET /api/initial/"));
        // The list grows by one: the new story joins the existing cards instead of replacing them.
        assertEquals(fresh.size() + 1, shownTitles().size());
        // The added group image gives a fourth row.
        assertEquals(4, count("SELECT COUNT(*) FROM MultiImageTable"));
        // the rebuilt list places its ad slots from the first card again
        assertAdSlotAfterEveryFourCards();
    }

    @Test
    public void aResumedSyncKeepsEveryGroupImageOfAMultiImageCard() throws Exception {
        openAndLoad(freshTitles());
        assertEquals(3, count("SELECT COUNT(*) FROM MultiImageTable"));
        String sync = withANewGroupImage(feed("Breaking: sync works"));
        server.respond("/api/group/", 200, sync);
        host.pause().resume();
        // Waits for the resume sync and for the new image row, matched by its exact URL.
        idleUntil(() -> apiCalls().size() == 2
                && count("SELECT COUNT(*) FROM MultiImageTable WHERE MultiImage = 'http://img.example/g4.png'") == 1);
        assertEquals(4, count("SELECT COUNT(*) FROM MultiImageTable"));
    }

    @Test
    public void aFailedOrMalformedSyncLeavesTheCardsAsTheyWere() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        // The first reload fails with a server error.
        server.respond("/api/initial/", 500, "oops");
        host.get().findViewById(R.id.reload).performClick();
        idleUntil(() -> apiCalls().contains("GET /api/initial/"));
        // The second reload returns 200 with an item that has only a title.
        server.respond("/api/initial/", 200, "{\"sync_time\":\"x\",\"count\":4,\"data\":[{\"title\":\"half\"}]}");
        host.get().findViewById(R.id.reload).performClick();
        // Three feed calls: the first group call and two initial ones.
        idleUntil(() -> apiCalls().size() == 3);
        // the loader is taken down again and the touch block lifted
        idleUntil(() -> host.get().findViewById(R.id.indigator).getVisibility() != View.VISIBLE);
        // FLAG_NOT_TOUCHABLE must be cleared from the window flags.
        assertEquals(0, host.get().getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(fresh, shownTitles());
        // The stored rows keep their count, so neither bad reply wrote anything.
        assertEquals(fresh.size(), count("SELECT COUNT(*) FROM TrendingTable"));
    }

    @Test
    public void offlineSwipesShowTheNoNetworkLayoutAndTryAgainRestoresIt() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        View noNetwork = host.get().findViewById(R.id.no_network_layout);
        // Connectivity is cut only after the cards have loaded.
        setOnline(false);
        for (int page = 1; page <= 5; page++) {
            fragment.getViewPager2().setCurrentItem(page, false);
        }
        // Swipes to positions 1 to 5 while offline leave the cards in place.
        assertEquals(View.GONE, noNetwork.getVisibility());
        fragment.getViewPager2().setCurrentItem(6, false);
        // Reaching position 6 offline swaps the pager for the no-network layout.
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        assertEquals(View.GONE, fragment.getViewPager2().getVisibility());
        host.get().findViewById(R.id.try_again_btn).performClick();
        // Try again while still offline keeps the no-network layout.
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        setOnline(true);
        host.get().findViewById(R.id.try_again_btn).performClick();
        // Once online, try again brings back the pager and the reload button.
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(View.VISIBLE, fragment.getViewPager2().getVisibility());
        assertEquals(View.VISIBLE, host.get().findViewById(R.id.reload).getVisibility());
    }

    /** The coach marks shown over the screen. */
    private List<View> showcases() {
        ViewGroup decor = (ViewGroup) host.get().getWindow().getDecorView();
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Coach marks are found as window decor children whose class is in the app.showcase
            // package.
            if (decor.getChildAt(i).getClass().getName().startsWith("app.showcase.")) {
                shown.add(decor.getChildAt(i));
            }
        }
        return shown;
    }

    @Test
    public void coachMarksShowOnceAndAreRemembered() throws Exception {
        // A one-story feed gives the tab a single card.
        server.respond("/api/group/", 200, feed("Only story"));
        open();
        idleUntil(() -> shownTitles().equals(List.of("Only story")));
        layout();
        // the swipe showcase, then on its dismissal the share showcase
        assertEquals(1, showcases().size());
        showcases().get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Swipe to top", ShadowToast.getTextOfLatestToast());
        // The trending flag stays false after the first mark, because it is only written when the
        // second one is dismissed.
        assertFalse(app.getSharedPreferences("featureDisc", Context.MODE_PRIVATE).getBoolean("trending", false));
        assertEquals(1, showcases().size());
        showcases().get(0).performClick();
        assertTrue(app.getSharedPreferences("featureDisc", Context.MODE_PRIVATE).getBoolean("trending", false));
        assertEquals(0, showcases().size());
        // read more: on reaching the second card
        server.respond("/api/initial/", 200, feed("Newer story", "Only story"));
        host.get().findViewById(R.id.reload).performClick();
        idleUntil(() -> shownTitles().size() == 2);
        fragment.getViewPager2().setCurrentItem(1, false);
        assertEquals(1, showcases().size());
        showcases().get(0).performClick();
        assertTrue(app.getSharedPreferences("featureDisc", Context.MODE_PRIVATE).getBoolean("readMore", false));
        fragment.getViewPager2().setCurrentItem(0, false);
        // Coming back to the second card shows nothing, because the readMore flag is already set.
        fragment.getViewPager2().setCurrentItem(1, false);
        assertEquals(0, showcases().size());
    }

    @Test
    public void bookmarkWritesAndClears() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        NewsViewHolder first = (NewsViewHolder) card(0);
        // Quotes are doubled for the SQL literal, so it's becomes 'it''s'.
        String title = "Title = '" + fresh.get(0).replace("'", "''") + "'";
        first.bookmarkButton.performClick();
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        // A bookmark sets the card's STATUS to '1' and adds a BookmarkTable row.
        assertEquals(1, count("SELECT COUNT(*) FROM TrendingTable WHERE STATUS = '1' AND " + title));
        assertEquals(1, count("SELECT COUNT(*) FROM BookmarkTable WHERE " + title));
        first.bookmarkButton.performClick();
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        // Removing it puts STATUS back to '0' and empties BookmarkTable.
        assertEquals(1, count("SELECT COUNT(*) FROM TrendingTable WHERE STATUS = '0' AND " + title));
        assertEquals(0, count("SELECT COUNT(*) FROM BookmarkTable"));
    }

    /** Grants the storage permission in the activity Dexter starts to ask for it. */
    private void grantThroughDexter() {
        // The permission is granted before the Dexter activity is built, so Dexter finds it
        // granted when the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent ask = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        Robolectric.buildActivity(DexterActivity.class, ask).setup();
    }

    private Intent sharedIntent() {
        // The share starts its chooser later, so this waits until some activity start is pending.
        idleUntil(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareCapturesTheCardAndOffersItsContentUri() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        NewsViewHolder first = (NewsViewHolder) card(0);
        File image = new File(AppStorage.getBaseDir() + ".News/", "news.jpg");
        // The old capture is deleted first, so a non-empty file afterwards proves a new capture.
        image.delete();
        first.shareButton.performClick();
        grantThroughDexter();
        Intent share = sharedIntent();
        assertTrue(image.length() > 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.belnotor.android.provider", uri.getAuthority());
        // The URI must match FileProvider's URI for the same file, which proves the provider's
        // path mapping covers it.
        assertEquals(FileProvider.getUriForFile(app, "com.belnotor.android.provider", image), uri);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(fresh.get(0)));
        // the action buttons are back after the capture
        assertEquals(View.VISIBLE, first.actionsView.getVisibility());
    }

    @Test
    public void readMoreOpensTheBrowserWithTheArticle() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        card(0).itemView.findViewById(R.id.float_read_more).performClick();
        Intent browser = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("com.belnotor.android.activity.BrowserActivity", browser.getComponent().getClassName());
        JSONObject item = served().getJSONObject(0);
        // The served link with {base} replaced, as the app received it.
        assertEquals(item.getString("link").replace("{base}", server.getBaseUrl()), browser.getStringExtra("url"));
        assertEquals(item.getString("site"), browser.getStringExtra("site"));
    }

    @Test
    public void imageCardDownloadsAndSharesItsImage() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        RecyclerView.ViewHolder image = card(positionOf(2));
        // positionOf(2) and getItems().get(2) point to the same item, and its id names the saved
        // file.
        TrendingEntity item = fragment.getItems().get(2);
        File saved = new File(AppStorage.getBaseDir() + "Images/", "image_" + item.id + ".jpg");
        saved.delete();
        // the first tap asks for the storage permission; once given, the next tap saves
        image.itemView.findViewById(R.id.download).performClick();
        grantThroughDexter();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap only asked for permission, so nothing is saved yet.
        assertFalse(saved.exists());
        image.itemView.findViewById(R.id.download).performClick();
        // The save runs asynchronously, so this polls until the file exists.
        idleUntil(saved::exists);
        image.itemView.findViewById(R.id.share).performClick();
        Uri uri = sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FileProvider.getUriForFile(app, "com.belnotor.android.provider",
                new File(AppStorage.getBaseDir() + ".Images/", "image.jpg")), uri);
    }

    @Test
    public void cardsTellHowLongAgoInTheLargestUnit() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        NewsViewHolder first = (NewsViewHolder) card(0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        // Whole days between the served datetime and now: the difference in milliseconds divided
        // by 86,400,000, rounded down.
        long days = (System.currentTimeMillis()
                - format.parse(served().getJSONObject(0).getString("datetime")).getTime()) / 86400000L;
        assertEquals(days + " days ago", first.timeView.getText().toString());
        java.util.Date start = format.parse("2024-03-15 10:30");
        // A gap of zero shows nothing.
        assertEquals("", first.timeAgo(start, format.parse("2024-03-15 10:30")));
        assertEquals("1 minutes ago", first.timeAgo(start, format.parse("2024-03-15 10:31")));
        assertEquals("59 minutes ago", first.timeAgo(start, format.parse("2024-03-15 11:29")));
        // 10:30 to 11:59 is 89 minutes, which rounds down to 1 hour.
        assertEquals("1 hour ago", first.timeAgo(start, format.parse("2024-03-15 11:59")));
        // 23 hours 59 minutes is still shown as 23 hours.
        assertEquals("23 hours ago", first.timeAgo(start, format.parse("2024-03-16 10:29")));
        // 47 hours 59 minutes is 1 day; a full 48 hours makes it 2 days.
        assertEquals("1 day ago", first.timeAgo(start, format.parse("2024-03-17 10:29")));
        assertEquals("2 days ago", first.timeAgo(start, format.parse("2024-03-17 10:30")));
        // a time after now (clock skew) shows nothing
        assertEquals("", first.timeAgo(format.parse("2024-03-16 10:30"), start));
    }

    @Test
    public void mediaCardsPageImagesCueVideosPlayTheClipAndLeaveTheAdSlotEmpty() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        // multi-image: the group images in a horizontal pager with the worm dots
        ViewPager2 images = card(positionOf(3)).itemView.findViewById(R.id.multi_image_Pager);
        // One pager page per stored group image.
        assertEquals(3, images.getAdapter().getItemCount());
        // the ad slot: no ad service is reachable here, so the library fails and the slot stays empty
        int ad = 0;
        // Finds the first ad slot.
        while (fragment.getAdapter().getItemViewType(ad) != 2) {
            ad++;
        }
        ViewGroup slot = card(ad).itemView.findViewById(R.id.native_ad_container);
        assertEquals(0, slot.getChildCount());
        // YouTube cards keep their video id for the player
        assertEquals("stubVideo01", ((app.adapters.NewsViewHolder2) card(positionOf(4))).videoId);
        assertEquals("stubVideo02", ((app.adapters.VideoViewHolder) card(positionOf(5))).videoId);
        // the full video plays the served clip, remembers the volume and pauses with the tab
        app.ui.fullvideo.FullVideoViewHolder video = (app.ui.fullvideo.FullVideoViewHolder) card(positionOf(6));
        // Item 6's ytb_link, with {base} replaced, is the clip the full-video holder loads.
        assertEquals(served().getJSONObject(6).getString("ytb_link").replace("{base}", server.getBaseUrl()),
                video.getVideoUrl());
        // The clip plays as soon as it is bound.
        assertTrue(video.getPlayer().getPlayWhenReady());
        // A volume tap stores VOLUME_SETTINGS as true and sets the player to full volume.
        video.itemView.findViewById(R.id.imageViewVolume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("CUSTOM_VIDEO_PLAYER", Context.MODE_PRIVATE)
                .getBoolean("VOLUME_SETTINGS", false));
        assertEquals(1f, video.getPlayer().getVolume(), 0f);
        host.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing the host stops the playback.
        assertFalse(video.getPlayer().getPlayWhenReady());
    }
    @Test
    public void eachFullVideoCardKeepsItsOwnTitleAndPlayer() throws Exception {
        openAndLoad(freshTitles());
        RecyclerView list = (RecyclerView) fragment.getViewPager2().getChildAt(0);
        // a second holder made before the first is bound, as when the pager prefetches the next video
        FullVideoViewHolder first = (FullVideoViewHolder) fragment.getAdapter().createViewHolder(list, 8);
        // Both holders use view type 8, the full-video card.
        FullVideoViewHolder second = (FullVideoViewHolder) fragment.getAdapter().createViewHolder(list, 8);
        int video = 0;
        // The first full-video position in the adapter.
        while (fragment.getAdapter().getItemViewType(video) != 8) {
            video++;
        }
        fragment.getAdapter().bindViewHolder(first, video);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TextView) first.itemView.findViewById(R.id.title)).getText().toString().isEmpty());
        // The unbound holder has no title and no player, so the two holders share neither.
        assertEquals("", ((TextView) second.itemView.findViewById(R.id.title)).getText().toString());
        assertSame(first.getPlayer(), ((PlayerView) first.itemView.findViewById(R.id.videoFullScreenPlayer)).getPlayer());
        assertNull(((PlayerView) second.itemView.findViewById(R.id.videoFullScreenPlayer)).getPlayer());
        // The bound player is released, so it does not outlive the test.
        first.getPlayer().release();
    }

    @Test
    public void imageCardDownloadThatCannotWriteDoesNotCrash() throws Exception {
        List<String> fresh = freshTitles();
        openAndLoad(fresh);
        RecyclerView.ViewHolder image = card(positionOf(2));
        File folder = new File(AppStorage.getBaseDir() + "Images/");
        File[] old = folder.listFiles();
        // The folder is emptied so that delete() can remove it.
        for (int i = 0; old != null && i < old.length; i++) {
            assertTrue(old[i].delete());
        }
        folder.delete();
        // a plain file where the Images folder belongs: the save cannot open its file
        assertTrue(folder.createNewFile());
        // Any exception that reaches the main thread's handler is captured here. The previous
        // handler comes back in finally.
        Throwable[] uncaught = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        try {
            image.itemView.findViewById(R.id.download).performClick();
            grantThroughDexter();
            shadowOf(Looper.getMainLooper()).idle();
            image.itemView.findViewById(R.id.download).performClick();
            // Gives the save 1.5 s, with the looper running, to fail.
            long end = System.currentTimeMillis() + 1500;
            idleUntil(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
            // The plain file is removed, so later tests can create the Images folder again.
            assertTrue(folder.delete());
        }
        // The failed write must not have thrown out to the thread.
        assertNull(uncaught[0]);
    }

}
