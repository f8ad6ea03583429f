/*
 * Robolectric tests for the Live TV tab, run against a local NewsServer. Each test starts the
 * server on a free port and puts its base URL in the "belnotor.server" system property before any
 * activity is built. It then opens MainActivity on the Live TV tab and polls, draining the main
 * looper, until the RecyclerView has rows. Expected values are read from stubs/data/livetv.json in
 * file order. The controller field is only set by openTab, so a test must open the tab before
 * pausing or resuming the activity.
 */
package com.belnotor.android.ui.categories.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.livevideo.player.FullScreenPlayerListener;

import com.belnotor.android.MainActivity;
import com.belnotor.android.R;
import com.belnotor.stub.NewsServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoFragmentTest {

    /**
     * Each test gets a fresh server that is stopped afterwards. Tests that stop it early restart
     * it on the same port, so the URL already in the system property still reaches it.
     */
    private NewsServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() {
        // Port 0 lets the server pick any free port. getBaseUrl then carries the real port into
        // the property.
        server = NewsServer.start(0);
        System.setProperty("belnotor.server", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps one test's server URL out of the next test.
        System.clearProperty("belnotor.server");
    }

    /** The main screen on its Live TV tab. */
    private AppCompatActivity openTab() {
        // setup() takes the activity through create, start and resume. The controller is kept so a
        // test can later pause and resume this same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_live_tv);
        // Selecting the nav item only posts the fragment switch. Idling the main looper runs it,
        // so the tab's views exist when the activity is returned.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Network replies arrive off the main thread, so each round sleeps 20 ms and then idles the
     * main looper to run the UI work they posted. The test fails once 10 s have passed without the
     * condition holding.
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

    private static List<String> channels(String key) throws Exception {
        // The path is relative to the working directory. Each call rereads the file and returns
        // one field per array entry in order; for example, channels("site") gives every channel's
        // site value.
        JSONArray array = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/livetv.json")), "UTF-8"));
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.getJSONObject(i).getString(key));
        }
        return values;
    }

    private RecyclerView loadedList(AppCompatActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both checks are needed: an adapter can be set before the list has laid out any child.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void rowsShowTheServersChannels() throws Exception {
        RecyclerView list = loadedList(openTab());
        List<String> shown = new ArrayList<>();
        // Only rows that are laid out are read, and rows without a txtTitle view are skipped. The
        // shown titles are therefore compared with the first n file entries, where n is how many
        // were found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtTitle);
            if (title != null) {
                shown.add(title.getText().toString());
            }
        }
        assertTrue(shown.size() > 0);
        assertEquals(channels("site").subList(0, shown.size()), shown);
    }

    @Test
    public void swipeRefreshFetchesAgainWithTheAdRowsInTheSamePlaces() throws Exception {
        AppCompatActivity activity = openTab();
        RecyclerView list = loadedList(activity);
        // The view type of every adapter position is recorded before the refresh, so the ad rows'
        // positions can be compared with the rebuilt list.
        List<Integer> types = viewTypes(list);
        RecyclerView.Adapter<?> first = list.getAdapter();
        // The refresh listener is held in a private SwipeRefreshLayout field. Reading it through
        // reflection and calling onRefresh runs the swipe's code path without simulating a
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefresh))).onRefresh();
        // The refresh counts as done once a different adapter object is installed on the list.
        waitFor(() -> list.getAdapter() != first);
        // Exactly two live TV fetches are expected: the first load and the refresh.
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("GET /api/livetv")).count());
        assertEquals(types, viewTypes(list));
    }

    private static List<Integer> viewTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    @Test
    public void fullScreenButtonPlaysTheChannelInFullScreenActivity() throws Exception {
        AppCompatActivity activity = openTab();
        RecyclerView list = loadedList(activity);
        list.getChildAt(0).findViewById(R.id.fullScreen).performClick();
        // The click must start FullScreenActivity with the first channel's url value as the vdoId
        // extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(channels("url").get(0), intent.getStringExtra("vdoId"));

        // Building the activity from the captured intent passes the same vdoId through to it.
        FullScreenActivity fullScreen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        WebViewYouTubePlayer player = find(fullScreen.findViewById(R.id.youtube_player_view), WebViewYouTubePlayer.class);
        assertTrue(player.getListeners().stream().anyMatch(l -> l instanceof FullScreenPlayerListener));
        // sendReady acts as the embedded player reporting that it is ready. After the looper runs,
        // the player's last loaded URL must contain the channel id in single quotes.
        new YouTubePlayerBridge(player).sendReady();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(player).getLastLoadedUrl(), shadowOf(player).getLastLoadedUrl().contains("'" + channels("url").get(0) + "'"));
    }

    /**
     * Depth-first search that returns the first view of the given type, or null when the tree has
     * none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pausingAndResumingTheTabTwiceDoesNotThrow() throws Exception {
        loadedList(openTab());
        // Two pause and resume cycles in a row; the test passes as long as nothing throws.
        controller.pause().resume().pause().resume();
    }

    @Test
    public void fetchErrorsShowTheNoNetworkLayoutOrTheErrorText() throws Exception {
        // The port is saved so the server can come back at the same address after the failed first
        // fetch.
        int port = server.getPort();
        server.stop();
        AppCompatActivity activity = openTab();
        View noNetwork = activity.findViewById(R.id.no_network_layout);
        waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);

        server = NewsServer.start(port);
        // A 200 reply of "{}" is a successful fetch with no channel list, so the retry must show
        // the error text and hide the no-network layout.
        server.respond("/api/livetv/", 200, "{}");
        activity.findViewById(R.id.try_again_btn).performClick();
        View errorText = activity.findViewById(R.id.errortxt);
        waitFor(() -> errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    @Test
    public void pictureInPictureWithoutTheFeatureShowsTheInfoDialog() {
        // The activity is built straight from an intent, without going through the list.
        Intent intent = new Intent().putExtra("vdoId", "stubLiveTv1");
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        activity.findViewById(R.id.pip_btn).performClick();
        // The latest dialog must be showing the unsupported-mode message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Sorry your device couldn't support this mode..! ",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
