/*
 * Exercises downloading and sharing a full video from its card on the Trending tab and the World
 * screen, against a local NewsServer whose base url is passed through the belnotor.server
 * property. card() waits until the pager's item of view type 8 is bound, and click() presses its
 * buttons. complete() then plays the system's part by creating the destination file, marking the
 * request successful and broadcasting the completion. The tests assert the app's toasts, its saved
 * download and share ids, the started service and the chooser intents. setUp and tearDown reset
 * the Room tables, the download folder, the external-storage roots and FileProvider's cached
 * roots, so no test sees another's files or state.
 */
package com.belnotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.media.AppSettings;
import app.media.AppStorage;

import com.belnotor.android.download.DownloadVideoService;
import com.belnotor.android.room.RoomSingletonDatabase;
import com.belnotor.android.ui.categories.WorldNewsActivity;
import com.belnotor.stub.NewsServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 12: download and share of a full video from its card, on the Trending tab and on the World
 * screen. The device's download manager is Robolectric's shadow: a test completes a download the way
 * the system does, by writing the file and broadcasting ACTION_DOWNLOAD_COMPLETE with its id.
 */
@RunWith(RobolectricTestRunner.class)
public class FullVideoTest {
    private NewsServer server;
    private Application app;
    /**
     * Shadow of the application's DownloadManager; requests are read back from it by id to check
     * their uri and destination.
     */
    private ShadowDownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        // Set before any screen starts, so the request uris the app builds begin with this
        // server's base url, as download() and share() assert.
        System.setProperty("belnotor.server", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        // Clearing all tables keeps rows written by an earlier test from changing what a click
        // does.
        RoomSingletonDatabase.Companion.getInstance(app).clearAllTables();
        // On a device Downloads lies under the external storage root; AppStorage read it once per run.
        File[] saved = new File(AppStorage.getDownloadDir()).listFiles();
        // The loop ends at once when listFiles returns null, which happens when the folder does
        // not exist yet. Each delete is asserted because complete() asserts createNewFile, which
        // returns false for a file left from an earlier test.
        for (int i = 0; saved != null && i < saved.length; i++) {
            assertTrue(saved[i].delete());
        }
        // The parent of the download folder becomes both external-storage roots, so paths built
        // from Environment land where AppStorage.getDownloadDir() points.
        Path root = new File(AppStorage.getDownloadDir()).getParentFile().toPath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        // FileProvider keeps the roots it read first, those of an earlier test's storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Write permission is granted for every test; denied() revokes it for its own case.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("belnotor.server");
        RoomSingletonDatabase.Companion.getInstance(app).clearAllTables();
        // the ad interval the trending feed set, back to the app's start value
        AppStorage.setAdInterval(0);
    }

    /** The main screen, which opens on the Trending tab. */
    private Activity trending() {
        return Launch.start(new Intent(app, MainActivity.class)).get();
    }

    private Activity world() {
        return Launch.start(new Intent(app, WorldNewsActivity.class)).get();
    }

    /** The full-video card of the screen's pager, once the stand-in's feed has filled it. */
    private View card(Activity activity) {
        // A one-element array lets the lambda, which can capture only effectively final locals,
        // hand the found holder out.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        Launch.idleUntil(() -> {
            ViewPager2 pager = activity.findViewById(R.id.viewPager2);
            RecyclerView.Adapter<?> adapter = pager == null ? null : pager.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == 8) {
                    pager.setCurrentItem(i, false);
                    View root = activity.getWindow().getDecorView();
                    // RecyclerView binds items only during layout, and a Robolectric window is not
                    // laid out on its own. The decor view is therefore measured and laid out at a
                    // fixed 480 by 800 before the holder is looked up.
                    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                    root.layout(0, 0, 480, 800);
                    // The pager's first child is its inner RecyclerView. The lookup returns null
                    // until the item at i is bound, in which case the wait goes round again.
                    holder[0] = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i);
                    return holder[0] != null && holder[0].getItemViewType() == 8;
                }
            }
            // No item of type 8 yet, because the adapter is missing, empty or still filling. Keep
            // idling for up to 10 seconds.
            return false;
        }, 10000);
        return holder[0].itemView;
    }

    private void click(View card, int button) {
        card.findViewById(button).performClick();
        // The 50 ms of idling lets toasts and posted work from the click run before the caller
        // asserts.
        Launch.idleFor(50);
    }

    /** Completes the download the way the system does: the file written, the broadcast sent. */
    private File complete(long id) throws Exception {
        DownloadManager.Request request = downloads.getRequest(id);
        // The file is created at whatever destination the app chose, so its completion handling
        // finds a real file.
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The id in the broadcast is what the app must match against its saved download or share
        // id.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Launch.idleFor(50);
        return file;
    }

    private void download(Activity screen, String video) throws Exception {
        View card = card(screen);
        click(card, R.id.download);
        assertEquals("Downloading start..", ShadowToast.getTextOfLatestToast());
        // The click starts DownloadVideoService, but Robolectric only records started services.
        // The test therefore builds the service from the recorded intent and runs its start
        // command itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadVideoService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadVideoService.class, start).create().startCommand(0, 1);
        AppSettings settings = new AppSettings(app);
        // The service enqueues off the main thread. The wait ends once the saved download id is
        // zero or more.
        Launch.idleUntil(() -> settings.getSavedDownloadId() >= 0, 5000);
        DownloadManager.Request request = downloads.getRequest(settings.getSavedDownloadId());
        assertEquals(Uri.parse(server.getBaseUrl() + "/video/" + video + ".mp4"), shadowOf(request).getUri());
        // The destination is named after the intent's id extra plus .mp4, inside the download
        // folder.
        File target = new File(AppStorage.getDownloadDir(), start.getStringExtra("id") + ".mp4");
        assertEquals(Uri.fromFile(target), shadowOf(request).getDestination());

        complete(settings.getSavedDownloadId());
        assertEquals("Download Completed.", ShadowToast.getTextOfLatestToast());
        click(card, R.id.download);
        assertEquals("Already Downloaded.", ShadowToast.getTextOfLatestToast());
        // After completion the click must start no service, so the recorded-service queue stays
        // empty.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    private static Uri shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private void share(Activity screen, String video) throws Exception {
        View card = card(screen);
        click(card, R.id.share);
        // Share downloads first: the click toasts a wait message, saves the request id as the
        // share id, and starts no activity before the file exists.
        assertEquals("Please wait..Share only after complete the download", ShadowToast.getTextOfLatestToast());
        long id = new AppSettings(app).getSavedShareId();
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(Uri.parse(server.getBaseUrl() + "/video/" + video + ".mp4"), shadowOf(request).getUri());
        File target = new File(shadowOf(request).getDestination().getPath());
        // Unlike download(), the file name is not fixed here; only its folder and its .mp4 ending
        // are checked.
        assertEquals(new File(AppStorage.getDownloadDir()), target.getParentFile());
        assertTrue(target.getName().endsWith(".mp4"));
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());

        File file = complete(id);
        // The expected uri comes from the app's provider authority, and the chooser must carry
        // this content uri rather than a file uri.
        Uri uri = FileProvider.getUriForFile(app, "com.belnotor.android.provider", file);
        assertEquals("content", uri.getScheme());
        assertEquals(uri, shared(shadowOf(screen).getNextStartedActivity()));
        // A second share of the finished video reuses the file. The same uri is shared and the
        // request count stays at one.
        click(card, R.id.share);
        assertEquals(uri, shared(shadowOf(screen).getNextStartedActivity()));
        assertEquals(1, downloads.getRequestCount());
    }

    /** Storage denied for good: the system asks through Dexter's screen, then the settings dialog. */
    private void denied(Activity screen) {
        // With the permission denied, the download click starts the permission helper's activity.
        // The test creates that activity and feeds it a denied result, as the system would.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(card(screen), R.id.download);
        Intent ask = shadowOf(screen).getNextStartedActivity();
        ActivityController<? extends Activity> dexter = Launch.start(ask);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
        dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Launch.idleFor(50);
        dexter.destroy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // button1 is the dialog's positive button, and clicking it must open the details settings
        // page for this package.
        dialog.findViewById(android.R.id.button1).performClick();
        Launch.idleFor(50);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        // On this path neither a download request nor the service may have started.
        assertEquals(0, downloads.getRequestCount());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void downloadFromTheTrendingTab() throws Exception {
        download(trending(), "trending-7");
    }

    @Test
    public void downloadFromTheWorldScreen() throws Exception {
        download(world(), "world-7");
    }

    @Test
    public void shareFromTheTrendingTab() throws Exception {
        share(trending(), "trending-7");
    }

    @Test
    public void shareFromTheWorldScreen() throws Exception {
        share(world(), "world-7");
    }

    @Test
    public void deniedForGoodFromTheTrendingTab() {
        denied(trending());
    }

    @Test
    public void deniedForGoodFromTheWorldScreen() {
        denied(world());
    }
    @Test
    public void twoDownloadsQueuedBackToBackKeepTheirOwnVideoAndName() {
        // Two start intents with different urls and ids are delivered to one service instance back
        // to back, before the first has enqueued.
        Intent a = new Intent(app, DownloadVideoService.class).putExtra("url", "http://video.example/a.mp4").putExtra("id", "101");
        Intent b = new Intent(app, DownloadVideoService.class).putExtra("url", "http://video.example/b.mp4").putExtra("id", "102");
        DownloadVideoService service = Robolectric.buildService(DownloadVideoService.class, a).create().startCommand(0, 1).get();
        service.onStartCommand(b, 0, 2);
        // Both requests must be enqueued before their fields are compared.
        Launch.idleUntil(() -> downloads.getRequestCount() == 2, 5000);
        // The test relies on the shadow handing out consecutive ids, so a's request sits just
        // before the last saved id.
        long last = new AppSettings(app).getSavedDownloadId();
        assertEquals(Uri.parse("http://video.example/a.mp4"), shadowOf(downloads.getRequest(last - 1)).getUri());
        assertEquals(Uri.fromFile(new File(AppStorage.getDownloadDir(), "101.mp4")), shadowOf(downloads.getRequest(last - 1)).getDestination());
        assertEquals(Uri.parse("http://video.example/b.mp4"), shadowOf(downloads.getRequest(last)).getUri());
        assertEquals(Uri.fromFile(new File(AppStorage.getDownloadDir(), "102.mp4")), shadowOf(downloads.getRequest(last)).getDestination());
    }

}
