/*
 * Runs MainActivity against NewsServer with an emptied Room database and bookmarks cards on the
 * Trending tab through their toggles. It then checks the Bookmarks tab: the row order, the STATUS
 * written back to TrendingTable, the no-data text, opening an article, and the Up arrow. Helpers
 * wait, with the main looper idling, for the list to hold a given number of child views, and read
 * STATUS straight from the database.
 */
package com.belnotor.android;

import android.widget.ToggleButton;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotor.android.activity.BrowserActivity;
import com.belnotor.android.room.RoomSingletonDatabase;
import com.belnotor.android.ui.trending.TrendingFragment;
import com.belnotor.stub.NewsServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 9, job 1: cards bookmarked on the Trending tab, in the Bookmarks tab. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    private NewsServer server;
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        server = NewsServer.start(0);
        System.setProperty("belnotor.server", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        // Every table is cleared so bookmarks and cached news from an earlier test cannot show up.
        RoomSingletonDatabase.Companion.getInstance(app).clearAllTables();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("belnotor.server");
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, with the Trending tab's first two news cards bookmarked by their toggles; their titles, newest bookmark first. */
    private List<String> bookmarkTwoCards() {
        main = (MainActivity) Launch.start(new Intent(app, MainActivity.class)).get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        TrendingFragment trending = (TrendingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Waits until the pager's adapter holds more than eight items, then half a second more
        // before any card is touched.
        Launch.idleUntil(() -> trending.getAdapter().getItemCount() > 8, 10000);
        Launch.idleFor(500);
        List<String> titles = new ArrayList<>();
        for (int position = 0; titles.size() < 2; position++) {
            // Only positions of view type 1 are taken as cards to bookmark. All other types are
            // passed over.
            if (trending.getAdapter().getItemViewType(position) == 1) {
                // Moving the pager there without animation makes its RecyclerView bind and lay out
                // a holder at this position.
                trending.getViewPager2().setCurrentItem(position, false);
                layout();
                RecyclerView pages = (RecyclerView) trending.getViewPager2().getChildAt(0);
                // The pager's first child is its RecyclerView, whose holder at this position is
                // the card now on screen.
                View card = pages.findViewHolderForAdapterPosition(position).itemView;
                String title = ((TextView) card.findViewById(R.id.title)).getText().toString();
                // A title already bookmarked is skipped, since restarting the search meets the
                // same cards again.
                if (!titles.contains(title)) {
                    card.findViewById(R.id.bookmark).performClick();
                    // Each new title goes to the front, so the list ends up newest bookmark first.
                    titles.add(0, title);
                    // the tab's list comes back with the new STATUS, its ad slots moved: search it again
                    Launch.idleFor(300);
                    // -1 becomes 0 after the loop's increment, so the search starts over from the
                    // first position.
                    position = -1;
                }
            }
        }
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_bookmarks);
        layout();
        return titles;
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recyclerViews);
    }

    /**
     * Counts laid-out child views, not adapter items, so each check idles the main looper to let
     * the list lay out new data first.
     */
    private void waitForRows(int count) {
        Launch.idleUntil(() -> {
            layout();
            return list().getChildCount() == count;
        }, 5000);
    }

    private String title(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Reads STATUS straight from TrendingTable by title through Room's open helper, with
     * try-with-resources closing the cursor. A title with no row makes getString throw.
     */
    private String status(String title) {
        try (Cursor c = RoomSingletonDatabase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT STATUS FROM TrendingTable WHERE Title = ?", new Object[] {title})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void bookmarkedCardsListNewestFirstAndTheirTogglesRemoveThem() {
        List<String> titles = bookmarkTwoCards();
        waitForRows(2);
        // Row 0 holds the card bookmarked last, and row 1 the one bookmarked first.
        assertEquals(titles.get(0), title(0));
        assertEquals(titles.get(1), title(1));
        assertEquals("1", status(titles.get(0)));
        View row = list().getChildAt(0);
        // The subtitle and date must be filled in as well, not just the title.
        assertTrue(((TextView) row.findViewById(R.id.subtitle)).getText().length() > 0);
        assertTrue(((TextView) row.findViewById(R.id.date)).getText().length() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.no_data).getVisibility());

        // Removing a bookmark on this tab also resets the source card's STATUS to "0" and shows a
        // toast.
        row.findViewById(R.id.bookmark).performClick();
        waitForRows(1);
        assertEquals(titles.get(1), title(0));
        assertEquals("0", status(titles.get(0)));
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());

        // the row that moved up from the second place removes its own bookmark
        list().getChildAt(0).findViewById(R.id.bookmark).performClick();
        waitForRows(0);
        assertEquals("0", status(titles.get(1)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void tapOpensTheArticleAndHomeGoesBack() {
        bookmarkTwoCards();
        waitForRows(2);
        // A tap on parrent_id should start BrowserActivity with the article's url and site as
        // extras.
        list().getChildAt(0).findViewById(R.id.parrent_id).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").startsWith("http"));
        assertTrue(browser.getStringExtra("site").endsWith(".example"));

        // the Up arrow sits on the tab's own toolbar and leads back to the Trending tab
        Toolbar toolbar = main.findViewById(R.id.lyt_parent).findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // The Up arrow is an ImageButton child of the toolbar, so every ImageButton child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_trending,
                Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
    @Test
    public void aBookmarkArrivingOnAnEmptyListHidesTheNoDataText() {
        // The tab opens with no bookmarks at all, so the no-data text is checked as visible first.
        main = (MainActivity) Launch.start(new Intent(app, MainActivity.class)).get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_bookmarks);
        layout();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());
        app.news.model.BookmarkEntity saved = new app.news.model.BookmarkEntity();
        saved.title = "Saved story";
        saved.site = "news.example";
        saved.link = "http://news.example/story";
        saved.imgUrl = "http://news.example/story.png";
        saved.datetime = "2024-03-15 10:30";
        saved.category = "Trending";
        saved.viewType = 1;
        saved.status = "1";
        // The bookmark is written straight through the DAO while the tab is open. The row has to
        // arrive through the tab's observed data and then hide the text.
        RoomSingletonDatabase.Companion.getInstance(app).getBookmarkDao().insert(saved);
        waitForRows(1);
        assertEquals(View.GONE, main.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void aRecycledRowKeepsQuietWhenRebound() {
        List<String> titles = bookmarkTwoCards();
        waitForRows(2);
        View removed = list().getChildAt(0);
        // The holder is kept so the test can check it is the one reused for the remaining row.
        RecyclerView.ViewHolder holder = list().getChildViewHolder(removed);
        removed.findViewById(R.id.bookmark).performClick();
        waitForRows(1);
        // Toasts are reset so any toast caused by the rebind below would be counted.
        ShadowToast.reset();
        // the removed row's holder, its toggle off, comes back from the pool for the changed row
        list().getAdapter().notifyItemChanged(0);
        Launch.idleFor(500);
        layout();
        assertSame(holder, list().findViewHolderForAdapterPosition(0));
        // The rebound toggle is checked for the still-bookmarked row. No toast appears and STATUS
        // stays "1", so setting the checked state did not act as a click.
        assertTrue(((ToggleButton) list().getChildAt(0).findViewById(R.id.bookmark)).isChecked());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("1", status(titles.get(1)));
    }

}
