package com.belnotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.news.model.BookmarkEntity;
import app.news.model.TrendingEntity;
import app.news.sync.CommonViewModel;

import com.belnotor.android.activity.BrowserActivity;
import com.belnotor.android.room.RoomSingletonDatabase;
import com.belnotor.android.ui.bookmark.BookmarkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 9, job 1: the Bookmarks tab. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    private Application app;
    private CommonViewModel db;
    private AppCompatActivity host;

    @Before
    public void openDatabase() {
        RoomSingletonDatabase.Companion.setINSTANCE(null);
        app = RuntimeEnvironment.getApplication();
        db = new CommonViewModel(app);
    }

    @After
    public void closeDatabase() {
        RoomSingletonDatabase.Companion.getInstance(app).close();
        RoomSingletonDatabase.Companion.setINSTANCE(null);
    }

    /** A Trending card in the database, bookmarked the way its card's toggle does it. */
    private TrendingEntity bookmarkedCard(String title) {
        TrendingEntity g = new TrendingEntity();
        g.title = title;
        g.link = "http://news.example/" + title;
        g.imgUrl = "http://news.example/" + title + ".jpg";
        g.date = "15 Dec 2026";
        g.type = "Dinamani";
        g.site = "dinamani.example";
        g.category = "Trending";
        g.status = "0";
        g.viewType = 1;
        g.id = (int) db.insertTrendingItem(g);
        BookmarkEntity bookmark = new BookmarkEntity();
        bookmark.title = g.title;
        bookmark.link = g.link;
        bookmark.imgUrl = g.imgUrl;
        bookmark.date = g.date;
        bookmark.type = g.type;
        bookmark.site = g.site;
        bookmark.category = g.category;
        bookmark.catId = g.id;
        db.updateCategoryStatus(g.id, "1", g.category, bookmark);
        return g;
    }

    private String status(TrendingEntity card) {
        for (TrendingEntity row : db.getTrendingLiveList()) {
            if (row.id.equals(card.id)) {
                return row.status;
            }
        }
        throw new AssertionError("no row " + card.id);
    }

    /** The Bookmarks tab's fragment in an activity, as the nav graph shows it. */
    private RecyclerView openBookmarks() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BookmarkFragment()).commitNow();
        return idle();
    }

    private RecyclerView idle() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.recyclerViews);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void waitForRows(RecyclerView list, int count) {
        long end = System.currentTimeMillis() + 5000;
        while (list.getChildCount() != count) {
            assertTrue("rows: " + list.getChildCount(), System.currentTimeMillis() < end);
            idle();
        }
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsBookmarksNewestFirstAndTheirTogglesRemoveThem() {
        TrendingEntity older = bookmarkedCard("older");
        TrendingEntity newer = bookmarkedCard("newer");
        RecyclerView list = openBookmarks();
        assertEquals(2, list.getChildCount());
        assertEquals("newer", title(list, 0));
        assertEquals("older", title(list, 1));
        View row = list.getChildAt(1);
        assertEquals("Dinamani", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("15 Dec 2026", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.no_data).getVisibility());

        list.getChildAt(0).findViewById(R.id.bookmark).performClick();
        waitForRows(list, 1);
        assertEquals("older", title(list, 0));
        assertEquals("0", status(newer));
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());

        // the row that moved up from the second place removes its own bookmark
        list.getChildAt(0).findViewById(R.id.bookmark).performClick();
        waitForRows(list, 0);
        assertEquals("0", status(older));
        assertEquals(View.VISIBLE, host.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void tapOpensTheArticleAndHomeGoesBack() {
        bookmarkedCard("story");
        RecyclerView list = openBookmarks();
        list.getChildAt(0).findViewById(R.id.parrent_id).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://news.example/story", browser.getStringExtra("url"));
        assertEquals("dinamani.example", browser.getStringExtra("site"));

        // the Up arrow sits on the tab's own toolbar
        Toolbar toolbar = host.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(host.isFinishing());
    }
}
