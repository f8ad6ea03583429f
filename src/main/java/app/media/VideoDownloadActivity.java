package app.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;

import androidx.lifecycle.Lifecycle;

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
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean isGranted() {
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

    /** The pager's list: list with an ad placeholder after every AppStorage.getRetryCount() items. */
    public ArrayList<TrendingEntity> buildItemList(List<TrendingEntity> list) {
        return AdSlots.withAdSlots(list);
    }

    public ArrayList<TrendingEntity> refreshList(List<TrendingEntity> list) {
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void showLoaderWithoutFlag(View indicator) {
        indicator.setVisibility(View.VISIBLE);
    }

    /** Hides the indicator and lets touches through again. */
    public void hideLoader(View indicator) {
        indicator.setVisibility(View.INVISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideLoading(View indicator) {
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
        TranslateAnimation animate = new TranslateAnimation(0f, 0f, latest.getHeight(), 0f);
        animate.setDuration(600);
        animate.setFillAfter(true);
        latest.startAnimation(animate);
    }

    public void refreshStatus(View latest, View moveTop) {
        slideInView(latest, moveTop);
    }
}
