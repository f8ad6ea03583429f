/*
 * Gives the news activities shared behaviour: it builds the paged item list with ad slots at a
 * fixed interval, shows a loading indicator that can block touches, slides in a prompt view, and
 * saves and shares full videos. The video flow runs through withStoragePermission, which stores
 * the item's id and title in fields before it runs the job. videoFile() and shareVideo() then read
 * those fields, so a share always refers to the item from the last granted request. A download
 * goes either to DownloadManager, whose id is stored through AppSettings for a later share, or to
 * DownloadVideoService.
 */
package app.media;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import com.belnotor.android.controller.AppController;
import com.belnotor.android.download.DownloadVideoService;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.ItemListener;
import app.listener.PermissionStatus;
import app.news.model.TrendingEntity;
import app.ui.base.BaseActivity;

/**
 * The base of the app's news activities: network check, the pager list with its ad slots, the
 * loading indicator and the "latest" prompt. It is the PermissionStatus and ItemListener that the
 * activities hand to NewsAdapter; the callbacks do nothing unless a subclass overrides them.
 */
public class VideoDownloadActivity extends BaseActivity implements PermissionStatus, ItemListener {

    public boolean isNetworkAvailable() {
        // Same check as BaseFragment, but on the activity's own context; a missing manager or no
        // active network counts as offline.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean isGranted() {
        // Always reports not granted here; only an override can report otherwise.
        return false;
    }

    @Override
    public void onItemLoaded(TrendingEntity item) {
    }

    @Override
    public void onItemFailed(TrendingEntity item) {
    }

    /** MainActivity wires its bottom navigation itself; the base has nothing of its own to set up. */
    public void setupNavigation() {
    }

    /** The lifecycle that NewsAdapter ties its players to. */
    public Lifecycle getActivityScope() {
        return getLifecycle();
    }

    /** The pager's list: list with an ad placeholder after every AppStorage.getAdInterval() items. */
    public ArrayList<TrendingEntity> buildItemList(List<TrendingEntity> list) {
        // A new list, so it may be handed to NewsAdapter.updateData while the adapter holds list.
        Integer count = AppStorage.getAdInterval();
        // A null interval means no slots are added at all.
        ArrayList<TrendingEntity> result = new ArrayList<>();
        int run = 0;
        for (TrendingEntity item : list) {
            result.add(item);
            run++;
            // With an interval of 3 and 7 items, the result is items 1 to 3, a slot, items 4 to 6,
            // a slot, then item 7: 9 entries in all. A trailing slot appears only when the item
            // count is a multiple of the interval. An interval of 0 or less never equals run,
            // which is at least 1 here, so it adds no slots.
            if (count != null && run == count) {
                run = 0;
                TrendingEntity slot = new TrendingEntity();
                // The slot carries only viewType 2; every other field keeps its TrendingEntity
                // default.
                slot.viewType = 2;
                result.add(slot);
            }
        }
        return result;
    }

    public ArrayList<TrendingEntity> refreshList(List<TrendingEntity> list) {
        // Each of these three wrappers returns a new list from buildItemList, with the same slots.
        return buildItemList(list);
    }

    public ArrayList<TrendingEntity> getNews(List<TrendingEntity> list) {
        return buildItemList(list);
    }

    public ArrayList<TrendingEntity> loadNews(List<TrendingEntity> list) {
        return buildItemList(list);
    }

    /** Shows the indicator and blocks touches on the window until a hide call. */
    public void showLoader(View indicator) {
        indicator.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops every touch on the window, so a show without a matching
        // hideLoader leaves the screen unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void showLoaderWithoutFlag(View indicator) {
        // Leaves touch handling as it is; ending it with hideLoader still works, because clearing
        // a flag that is not set changes nothing.
        indicator.setVisibility(View.VISIBLE);
    }

    /** Hides the indicator and lets touches through again. */
    public void hideLoader(View indicator) {
        // INVISIBLE keeps the indicator's layout space, so the views around it do not shift.
        indicator.setVisibility(View.INVISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideLoading(View indicator) {
        // Each of these three calls does exactly what hideLoader does.
        hideLoader(indicator);
    }

    public void hideLoadingIndicator(View indicator) {
        hideLoader(indicator);
    }

    public void stopLoading(View indicator) {
        hideLoader(indicator);
    }

    /** Shows the "latest" prompt with its move-to-top label, sliding it up from below over 600 ms. */
    public void slideInView(View latest, View moveTop) {
        latest.setVisibility(View.VISIBLE);
        moveTop.setVisibility(View.VISIBLE);
        // The animation starts one view-height below and ends at the laid-out position; if the
        // view has not been measured yet, getHeight() is 0 and nothing visibly slides.
        TranslateAnimation animate = new TranslateAnimation(0f, 0f, latest.getHeight(), 0f);
        animate.setDuration(600);
        animate.setFillAfter(true);
        latest.startAnimation(animate);
    }

    public void refreshStatus(View latest, View moveTop) {
        slideInView(latest, moveTop);
    }

    /** Id and title of the last full video asked for: shareVideo() shares that one. */
    private String videoTitle;
    /**
     * Set together with videoTitle; shareVideo puts it before "... " as the text that is shared.
     */
    private String shareText;

    /** Where a full video is saved: Downloads from Q on, the app's Videos folder before. */
    private File videoFile() {
        // The file name is the item id plus .mp4, so id 1234 gives 1234.mp4; the exists() checks
        // and shareVideo() look only at this path.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new File(AppStorage.getDownloadDir(), videoTitle + ".mp4")
                : new File(AppStorage.getBaseDir() + "Videos/", videoTitle + ".mp4");
    }

    /** Runs the job once storage may be written; a permanent denial leads to the settings dialog. */
    private void withStoragePermission(final TrendingEntity item, final Runnable job) {
        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The two checks are independent: a fully granted report runs the job, and
                        // a permanent denial opens the settings dialog; any other denial does
                        // neither.
                        if (report.areAllPermissionsGranted()) {
                            // The fields change only when permission is granted, so a denied
                            // request leaves the previous video's id and title in place.
                            videoTitle = String.valueOf(item.id);
                            shareText = item.title;
                            job.run();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            new PermissionHelper(VideoDownloadActivity.this).showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing a rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Share a full video: the saved file at once, else it is downloaded first and shareVideo() runs
     * when the DownloadManagerReceiver reports the share id's success.
     */
    public void downloadVideo(final TrendingEntity item, final AppSettings settings) {
        withStoragePermission(item, () -> {
            // A file that already exists is shared at once, with no download and no toast.
            if (videoFile().exists()) {
                shareVideo();
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.ytbLink));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle("Downloading on Daily Feed Hub.");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // shareVideo() finds the result only if this destination is the same file that
                // videoFile() returns for this SDK level.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videoTitle + ".mp4");
            } else {
                request.setDestinationInExternalPublicDir("/Daily Feed/Videos/", videoTitle + ".mp4");
            }
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns the new download's id; it is stored so that a later completion can
            // be matched to this request.
            settings.saveShareId(manager.enqueue(request));
            // The toast appears as soon as the download is queued, not when it finishes.
            Toast.makeText(this, "Please wait..Share only after complete the download", Toast.LENGTH_SHORT).show();
        });
    }

    /** Download a full video through DownloadVideoService, unless it is saved already. */
    public void startVideoDownload(final TrendingEntity item) {
        withStoragePermission(item, () -> {
            if (videoFile().exists()) {
                Toast.makeText(this, "Already Downloaded.", Toast.LENGTH_SHORT).show();
            } else {
                // The service receives the link and the file name to use, which is videoTitle, the
                // item's id as text.
                startService(new Intent(this, DownloadVideoService.class)
                        .putExtra("url", item.ytbLink).putExtra("id", videoTitle));
                Toast.makeText(this, "Downloading start..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shares the saved file of the last full video asked for, if it is there. */
    public void shareVideo() {
        File file = videoFile();
        if (!file.exists()) {
            // Without the file, the method returns silently: no chooser opens and no event is
            // tracked.
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + "... ");
        // getUriForFile throws IllegalArgumentException if the authority is not declared or the
        // file lies outside the provider's configured paths.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.belnotor.android.provider", file));
        // The read grant lets the chosen app open the content URI without storage permission of
        // its own.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via."));
        // Logged once the chooser opens, whether or not a target is picked.
        AppController.getInstance().trackEvent("Full_video", "full_video_share");
    }
}
