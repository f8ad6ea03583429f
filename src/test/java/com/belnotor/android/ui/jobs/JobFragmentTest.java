/*
 * Robolectric tests for the Jobs tab: first page, paging, tap and share, refresh, and recovery
 * from a failed page. The local NewsServer serves /api/jobs/ and then ?page=2 and ?page=3. openTab
 * sets the activity, fragment and list fields that every helper reads, so it must run first. Jobs
 * are read from the static JobListAdapter.jobList, and the view types mark job rows as 1 and the
 * loading footer as 3. Most tests page by scrolling to the last position until the footer is gone.
 * The results are checked against stubs/data/jobs.json and the server's request log.
 */
package com.belnotor.android.ui.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.jobs.JobRefreshListener;
import app.news.adapter.JobListAdapter;

import com.belnotor.android.MainActivity;
import com.belnotor.android.R;
import com.belnotor.android.activity.JobBrowserActivity;
import com.belnotor.stub.NewsServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class JobFragmentTest {

    /**
     * The fragment and list fields are null until openTab sets them.
     */
    private NewsServer server;
    private JobFragment fragment;
    private RecyclerView list;

    @Before
    public void startServer() {
        // Each test starts on a free port, and the URL goes into the property before any activity
        // is built.
        server = NewsServer.start(0);
        System.setProperty("belnotor.server", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("belnotor.server");
    }

    /**
     * Holds the started MainActivity, so tests can read the intents it launched.
     */
    private AppCompatActivity activity;

    /** Opens the main screen's Jobs tab and waits for the first page. */
    private void openTab() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_jobs);
        shadowOf(getMainLooper()).idle();
        // The nav host's primary navigation fragment is the tab on screen. Casting it to
        // JobFragment lets tests drive its paging state directly.
        fragment = (JobFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        list = activity.findViewById(R.id.job_recycler);
        waitFor(() -> list.getChildCount() > 0);
    }

    private String link(int job) throws Exception {
        // jobs.json links hold a {base} placeholder. Replacing it with the server URL gives the
        // absolute link that tests compare with intents and the WebView.
        return jobs("link").get(job).replace("{base}", server.getBaseUrl());
    }

    /** Scrolls to the end of the list until the last page is in. */
    private void scrollToTheEnd() throws InterruptedException {
        // Each poll scrolls to the current last position, which starts the next page load. The
        // poll ends when the last item is no longer the footer. For example: page 1 ends in the
        // footer, a scroll loads page 2, and page 3 finally ends without a footer.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return !footerShown();
        });
    }

    @Test
    public void firstPageShows() throws Exception {
        openTab();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                shown.add(title.getText().toString());
            }
        }
        assertTrue(shown.size() > 0);
        // The visible titles must match a prefix of the file, and the adapter data must hold
        // exactly the first four jobs, which is the size of the first page.
        assertEquals(jobs("title").subList(0, shown.size()), shown);
        assertEquals(jobs("title").subList(0, 4), shownTitles());
    }

    @Test
    public void scrollingLoadsTheNextPagesAndStopsAfterTheLast() throws Exception {
        openTab();
        scrollToTheEnd();
        assertEquals(jobs("title"), shownTitles());
        // One more idle lets any request that would follow the last page reach the log before it
        // is checked.
        shadowOf(getMainLooper()).idle();
        // Exactly three pages are fetched and nothing is asked for after page 3.
        assertEquals(List.of("GET /api/jobs/", "GET /api/jobs/?page=2", "GET /api/jobs/?page=3"), jobRequests());
    }

    private List<String> jobRequests() {
        List<String> jobs = new ArrayList<>();
        for (String request : server.requests()) {
            // Only jobs calls are kept, because MainActivity's other tabs and screens also hit the
            // server.
            if (request.startsWith("GET /api/jobs")) {
                jobs.add(request);
            }
        }
        return jobs;
    }

    @Test
    public void tapOpensTheJobsLinkAndShareSendsItsText() throws Exception {
        openTab();
        View row = list.getChildAt(0);
        row.findViewById(R.id.parrent_id).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(link(0), open.getStringExtra("url"));
        assertEquals(jobs("site").get(0), open.getStringExtra("site"));
        JobBrowserActivity browser = Robolectric.buildActivity(JobBrowserActivity.class, open).setup().get();
        assertEquals(link(0), shadowOf(browser.getWebView()).getLastLoadedUrl());

        row.findViewById(R.id.share).performClick();
        // Sharing starts a chooser, and the ACTION_SEND intent it offers sits in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry both the job's title and its resolved link.
        assertTrue(text, text.contains(jobs("title").get(0)) && text.contains(link(0)));
    }

    @Test
    public void browserWithoutAUrlFinishes() {
        Intent none = new Intent(RuntimeEnvironment.getApplication(), JobBrowserActivity.class);
        // An intent without a url extra makes the browser finish during create.
        assertTrue(Robolectric.buildActivity(JobBrowserActivity.class, none).create().get().isFinishing());
    }

    @Test
    public void refreshAfterTheLastPageReloadsPageOneAndPagesAgain() throws Exception {
        openTab();
        scrollToTheEnd();
        // The view types of the fully paged list are kept, so ad and footer positions can be
        // compared after the refresh.
        List<Integer> types = viewTypes();
        new JobRefreshListener(fragment).onRefresh();
        // The refresh has started once a fourth jobs request (page one again) is logged and the
        // first page is back in the list.
        waitFor(() -> jobRequests().size() >= 4 && shownTitles().size() >= 4);
        scrollToTheEnd();
        assertEquals(jobs("title"), shownTitles());
        // The full three-page sequence twice shows that the refresh reset paging to page 1.
        assertEquals(List.of("GET /api/jobs/", "GET /api/jobs/?page=2", "GET /api/jobs/?page=3",
                "GET /api/jobs/", "GET /api/jobs/?page=2", "GET /api/jobs/?page=3"), jobRequests());
        assertEquals(types, viewTypes());
    }

    @Test
    public void aSinglePageShowsNoFooterAndAsksForNoMore() throws Exception {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/jobs.json")), "UTF-8"));
        JSONArray one = new JSONArray().put(all.getJSONArray("results").getJSONObject(0));
        // The reply is one job with total_pages 1 and ad_count 3. {base} is replaced because this
        // body goes out as written.
        server.respond("/api/jobs/", 200, new JSONObject().put("total_pages", 1).put("ad_count", 3)
                .put("results", one).toString().replace("{base}", server.getBaseUrl()));
        openTab();
        // One page of one page: the fragment is already at its last page, so no footer is added
        // and scrolling sends no request.
        assertTrue(fragment.isLastPage());
        assertTrue(!footerShown());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("GET /api/jobs/"), jobRequests());
    }

    @Test
    public void refreshWhileAPageLoadsShowsEachJobOnce() throws Exception {
        openTab();
        // what the scroll listener does at the list's end, then a refresh before the answer
        fragment.setLoading(true);
        fragment.setCurrentPage(2);
        fragment.loadMore();
        new JobRefreshListener(fragment).onRefresh();
        long end = System.currentTimeMillis() + 10000;
        // This loop only sleeps and never idles the main looper, so neither reply is handled until
        // the third jobs request has gone out. The extra 300 ms lets both answers arrive.
        while (jobRequests().size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        waitFor(() -> shownTitles().size() >= 4 && !fragment.isLoading());
        scrollToTheEnd();
        // Equality with the whole file rules out duplicated and missing jobs after the race.
        assertEquals(jobs("title"), shownTitles());
    }

    @Test
    public void footerRetryLoadsAFailedPageAgain() throws Exception {
        openTab();
        int port = server.getPort();
        // With the server down after page 1, the next page fetch fails.
        server.stop();
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // JobListAdapter.networkError is static, and polling it while scrolling waits for a
            // page fetch to fail.
            return JobListAdapter.networkError;
        });
        // Restarting on the same port lets the retry reach the URL the app already holds.
        server = NewsServer.start(port);
        // The footer is the last adapter position, and its retry button asks for the failed page
        // again.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        footer.itemView.findViewById(R.id.loadmore_retry).performClick();
        scrollToTheEnd();
        assertEquals(jobs("title"), shownTitles());
    }

    /**
     * The same polling as in the Live TV tests: sleep 20 ms, idle the main looper, and fail after
     * 10 s.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The titles of the jobs.json entries, in order. */
    private static List<String> jobs(String key) throws Exception {
        JSONArray results = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/jobs.json")), "UTF-8"))
                .getJSONArray("results");
        List<String> values = new ArrayList<>();
        // One value per results entry, in file order.
        for (int i = 0; i < results.length(); i++) {
            values.add(results.getJSONObject(i).getString(key));
        }
        return values;
    }

    /** The titles of the job rows the list holds now, and whether a loading footer ends it. */
    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        // Walks the static job list by index and keeps only positions of view type 1. This relies
        // on jobList indices matching adapter positions, so ad and footer entries are skipped.
        for (int i = 0; i < JobListAdapter.jobList.size(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) {
                titles.add(JobListAdapter.jobList.get(i).title);
            }
        }
        return titles;
    }

    private List<Integer> viewTypes() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private boolean footerShown() {
        int last = list.getAdapter().getItemCount() - 1;
        // last is -1 for an empty adapter, and the guard then returns false.
        return last >= 0 && list.getAdapter().getItemViewType(last) == 3;
    }
}
