/*
 * Tests the Categories tab of MainActivity and the newspaper and category lists it opens, all
 * reading trending rows the test inserts through CommonViewModel. The app's network calls fail, so
 * only seeded rows exist. openTab builds the main screen and selects the tab, and waitForGrid lays
 * both grids out at a fixed size so view holders exist. tap clicks a tile until an activity is
 * started, and the test then builds that activity from the intent. shown reads the titles a
 * pager's NewsAdapter holds.
 */
package com.belnotor.android.ui.categories;

import static android.os.Looper.getMainLooper;
import static com.belnotor.android.ui.categories.CategoryFeedsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.news.model.TrendingEntity;
import app.news.sync.CommonViewModel;

import com.belnotor.android.MainActivity;
import com.belnotor.android.R;
import com.belnotor.android.activity.BrowserActivity;
import com.belnotor.android.room.RoomSingletonDatabase;
import com.belnotor.android.ui.spiritual.SpiritualActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

/**
 * The Categories tab of the main screen (CategoryFragment) and the two lists it opens from the trending table:
 * newspaper-wise (NewsPaperActivity, by Type) and category-wise (CategoryCommonActivity, by CATE,
 * or the video cards for "Videos").
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    /**
     * Reads and seeds the Room tables of this test's application.
     */
    private CommonViewModel tables;
    /**
     * The main screen from the last openTab; tap reads started activities from it.
     */
    private AppCompatActivity host;

    @Before
    public void emptyTables() {
        System.setProperty("belnotor.server", "http://127.0.0.1:9");
        // Clears the Room singleton so each test starts with empty tables.
        RoomSingletonDatabase.Companion.setINSTANCE(null);
        // the ad interval is static: a feed synced by an earlier test class must not place ad slots here
        app.media.AppStorage.setAdInterval(0);
        tables = new CommonViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearServer() {
        System.clearProperty("belnotor.server");
    }

    @Test
    public void tabShowsGridsAndOpensEachScreen() throws Exception {
        openTab();
        RecyclerView categories = host.findViewById(R.id.recyclerView);
        RecyclerView papers = host.findViewById(R.id.newsPaperRecyclerView);
        // The category grid has three columns and the newspaper grid has two; the 9 and 16 tiles
        // must all exist.
        assertEquals(3, ((GridLayoutManager) categories.getLayoutManager()).getSpanCount());
        assertEquals(2, ((GridLayoutManager) papers.getLayoutManager()).getSpanCount());
        assertEquals(9, categories.getAdapter().getItemCount());
        assertEquals(16, papers.getAdapter().getItemCount());

        Class<?>[] screens = {WorldNewsActivity.class, SportsActivity.class, EntertinmentActivity.class,
                IndiaActivity.class, SpiritualActivity.class, BrowserActivity.class,
                CategoryCommonActivity.class, CategoryCommonActivity.class, CategoryCommonActivity.class};
        // Only the three tiles that open CategoryCommonActivity carry a cate extra; the others
        // have none, so the extra reads as null.
        String[] cate = {null, null, null, null, null, null, "Automobile", "Technology", "Videos"};
        for (int i = 0; i < screens.length; i++) {
            Intent next = tap(categories, i);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(cate[i], next.getStringExtra("cate"));
        }
        // The sixth tile, position 5, is Astrology, the one that opens BrowserActivity.
        assertEquals("Astrology", ((TextView) row(categories, 5).findViewById(R.id.title)).getText().toString());

        Intent paper = tap(papers, 7);
        assertEquals(NewsPaperActivity.class.getName(), paper.getComponent().getClassName());
        // The newspaper tile sends the paper's name in newsPprNme, which NewsPaperActivity filters
        // by.
        assertEquals("Dinamalar", paper.getStringExtra("newsPprNme"));

        // The settings menu item navigates the host to the settings destination.
        shadowOf(host).clickMenuItem(R.id.settings);
        assertEquals(R.id.navigation_settings,
                Navigation.findNavController(host, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    /** Each return to the tab from another one lays out the grid again, and its tiles open their screens. */
    @Test
    public void gridComesBackAfterOtherTabs() throws Exception {
        openTab();
        BottomNavigationView tabs = host.findViewById(R.id.nav_view);
        for (int other : new int[] {R.id.navigation_live_tv, R.id.navigation_jobs}) {
            tabs.setSelectedItemId(other);
            shadowOf(getMainLooper()).idle();
            // the tab's background block waits for a free worker until the new grid has been laid out once
            int workers = Math.max(2, Runtime.getRuntime().availableProcessors());
            CountDownLatch busy = new CountDownLatch(workers);
            CountDownLatch release = new CountDownLatch(1);
            for (int i = 0; i < workers; i++) {
                ExecutorsKt.asExecutor(Dispatchers.getDefault()).execute(() -> {
                    busy.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            }
            // Waits until every worker is blocked, so none is free when the tab comes back.
            busy.await();
            tabs.setSelectedItemId(R.id.navigation_categories);
            // The grid is created and laid out while the workers are held; release then lets the
            // tab's background block run after it.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            release.countDown();
            RecyclerView categories = waitForGrid();
            // The first tile must still open WorldNewsActivity after the delayed block, which
            // shows its listeners were set.
            assertEquals(WorldNewsActivity.class.getName(), tap(categories, 0).getComponent().getClassName());
        }
    }

    /** Opening the tab deletes trending rows older than the rule: 3 days for the news cards, 5 for videos. */
    @Test
    public void openingTabDeletesOldTrendingRows() throws Exception {
        // Six rows of view types 1, 7 and 8. News cards three days old and videos five days old
        // must go, leaving 4.
        row("News now", "15 Mar 2024", "2024-03-15 10:00", 1, "Hindu", "World");
        row("News 2 days back", "13 Mar 2024", "2024-03-13 10:00", 1, "Hindu", "World");
        row("News 3 days back", "12 Mar 2024", "2024-03-12 10:00", 1, "Hindu", "World");
        row("Video now", "15 Mar 2024", "2024-03-15 09:00", 7, "Hindu", "World");
        row("Video 4 days back", "11 Mar 2024", "2024-03-11 10:00", 7, "Hindu", "World");
        row("Video 5 days back", "10 Mar 2024", "2024-03-10 10:00", 8, "Hindu", "World");
        openTab();
        waitFor(() -> tables.getTrendingList().size() == 4);
        List<String> left = new ArrayList<>();
        for (TrendingEntity row : tables.getTrendingList()) {
            left.add(row.title);
        }
        // The rows left are listed with the newest datetime first.
        assertEquals(List.of("News now", "Video now", "News 2 days back", "Video 4 days back"), left);
    }

    @Test
    public void newspaperListShowsOnlyItsSource() throws Exception {
        row("Dinamalar one", "15 Mar 2024", "2024-03-15 10:00", 1, "Dinamalar", "World");
        row("Dinamalar two", "15 Mar 2024", "2024-03-15 09:00", 3, "Dinamalar", "India");
        row("Hindu one", "15 Mar 2024", "2024-03-15 08:00", 1, "Hindu", "World");
        openTab();
        RecyclerView papers = host.findViewById(R.id.newsPaperRecyclerView);

        // The paper tile at position 7 lists only the two rows of its source, in either category,
        // and hides no_data.
        Activity dinamalar = Robolectric.buildActivity(NewsPaperActivity.class, tap(papers, 7)).setup().get();
        assertEquals(List.of("Dinamalar one", "Dinamalar two"), shown(dinamalar, R.id.entertinment, 2));
        assertEquals(View.GONE, dinamalar.findViewById(R.id.no_data).getVisibility());

        // Position 10 has no rows, so its screen shows no_data and an empty pager.
        Activity seithisolai = Robolectric.buildActivity(NewsPaperActivity.class, tap(papers, 10)).setup().get();
        waitFor(() -> seithisolai.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), shown(seithisolai, R.id.entertinment, 0));
    }

    @Test
    public void commonListShowsItsCategoryOrTheVideos() throws Exception {
        row("Car launch", "15 Mar 2024", "2024-03-15 10:00", 1, "DriveSpark", "Automobile");
        row("Phone review", "15 Mar 2024", "2024-03-15 09:00", 1, "Gizbot", "Technology");
        row("Match clip", "15 Mar 2024", "2024-03-15 08:00", 8, "Hindu", "Sports");
        row("Trailer", "15 Mar 2024", "2024-03-15 07:00", 7, "Filmibeat", "Cinema");
        openTab();
        RecyclerView categories = host.findViewById(R.id.recyclerView);

        // The Automobile tile lists only the row whose cate matches.
        Activity automobile = Robolectric.buildActivity(CategoryCommonActivity.class, tap(categories, 6)).setup().get();
        assertEquals(List.of("Car launch"), shown(automobile, R.id.entertinment, 1));
        // The Videos tile lists the rows of view types 7 and 8 whatever their cate.
        Activity videos = Robolectric.buildActivity(CategoryCommonActivity.class, tap(categories, 8)).setup().get();
        assertEquals(List.of("Match clip", "Trailer"), shown(videos, R.id.entertinment, 2));
    }

    /** Opens the main screen's Categories tab; the app's calls go to a closed port, so no sync adds rows. */
    private void openTab() throws Exception {
        // setup runs create, start and resume, so the nav host and bottom tabs exist.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) host.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_categories);
        waitForGrid();
    }

    /** Waits for both grids of the tab shown, lays them out and returns the category grid. */
    private RecyclerView waitForGrid() throws Exception {
        // The grids' adapters are set after the tab's view is created, so both must be non-null
        // before layout.
        waitFor(() -> host.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) host.findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) host.findViewById(R.id.newsPaperRecyclerView)).getAdapter() != null);
        for (int id : new int[] {R.id.recyclerView, R.id.newsPaperRecyclerView}) {
            RecyclerView list = host.findViewById(id);
            // A fixed 1080 by 4000 size lays out every tile, so each position has a view holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return host.findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Gives null for a position that has not been laid out, which is why waitForGrid lays out
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and returns the intent it started. */
    private Intent tap(RecyclerView list, int position) throws Exception {
        // A one-element array lets the lambda hand back the intent.
        Intent[] next = new Intent[1];
        // the category grid gets its listener just after its adapter
        waitFor(() -> {
            // Clicks again on each poll until an activity is started, since the listener may not
            // be set yet.
            row(list, position).findViewById(R.id.lyt_parent).performClick();
            next[0] = shadowOf(host).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    private void row(String title, String date, String datetime, int viewType, String type, String cate) {
        TrendingEntity row = new TrendingEntity();
        row.title = title;
        // Builds a distinct image URL from the title, so News now gives News-now.png.
        row.imgUrl = "http://127.0.0.1:9/img/" + title.replace(' ', '-') + ".png";
        row.date = date;
        row.datetime = datetime;
        row.viewType = viewType;
        row.type = type;
        row.cate = cate;
        row.logo = "";
        row.ytbLink = "dQw4w9WgXcQ";
        tables.insertTrendingItem(row);
    }

    /** The titles of the cards the screen's pager holds, once the table's live data has reached it. */
    @SuppressWarnings("unchecked")
    private static List<String> shown(Activity screen, int pagerId, int count) throws Exception {
        ViewPager2 pager = screen.findViewById(pagerId);
        waitFor(() -> pager.getAdapter().getItemCount() == count);
        // Reads NewsAdapter's private items list by reflection, which holds the cards in the order
        // shown.
        Field items = app.news.adapter.NewsAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (TrendingEntity card : (List<TrendingEntity>) items.get(pager.getAdapter())) {
            titles.add(card.title);
        }
        return titles;
    }
}
