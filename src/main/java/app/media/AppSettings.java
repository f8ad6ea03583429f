/*
 * Reads and writes the app's stored settings and reports fixed facts about the device and the
 * installed package. Every preference accessor opens its SharedPreferences file by name through
 * the context on each call, so the accessors share no cached state of their own. Writes use
 * apply(), which updates the in-memory values at once and saves to disk in the background, so a
 * read straight after a write already sees the new value. Package details come from one
 * PackageManager lookup that falls back to empty values when it fails.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The app's settings, kept in SharedPreferences. Its own values live in the private file
 * "secCredential" (where the night-mode flag and "rateUsBoolean" are also read directly); the last
 * sync time is the "last_sync_time" key of "syncTime", which TrendingFragment writes; the browser
 * showcase flag sits with the other feature-discovery flags in "featureDisc".
 * The public fields prefs/sp and context/Activity are what callers read under either name; prefs and
 * sp start on "secCredential"; callers may point them at other files, so the getters do not use them.
 */
public class AppSettings {

    public static final String PREF_FILE = "secCredential";

    public SharedPreferences prefs;
    public SharedPreferences sp;
    public Context context;
    public Context Activity;

    public AppSettings(Context context) {
        this.context = context;
        this.Activity = context;
        this.prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        this.sp = this.prefs;
    }

    /**
     * Reopened by name on each call; the platform hands back the same instance for the same file
     * name, so this is a lookup and not a new file.
     */
    private SharedPreferences own() {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        return own().getBoolean("nightMode", false);
    }

    public void setNightMode(boolean nightMode) {
        own().edit().putBoolean("nightMode", nightMode).apply();
    }

    public boolean isShowcaseShown() {
        // Reads false until setShowcaseShown has stored a value.
        return context.getSharedPreferences("featureDisc", Context.MODE_PRIVATE).getBoolean("browser", false);
    }

    public void setShowcaseShown(boolean shown) {
        context.getSharedPreferences("featureDisc", Context.MODE_PRIVATE).edit().putBoolean("browser", shown).apply();
    }

    public boolean isSandbox() {
        return own().getBoolean("sandbox", false);
    }

    public void setSandbox(boolean sandbox) {
        own().edit().putBoolean("sandbox", sandbox).apply();
    }

    public String getApiKey() {
        return own().getString("apiKey", "");
    }

    public String getLastSyncTime() {
        return context.getSharedPreferences("syncTime", Context.MODE_PRIVATE).getString("last_sync_time", "");
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAppId() {
        return context.getPackageName();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPlatform() {
        return "android";
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package name that cannot be found yields null; getVersionName turns that into ""
            // and getVersionCode turns it into "0".
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code as a String: callers compare it with strings and parse it with toInt(). */
    @SuppressWarnings("deprecation")
    public String getVersionCode() {
        PackageInfo info = packageInfo();
        // The deprecated int field is read, and the annotation silences the warning; for example,
        // versionCode 42 gives "42".
        return String.valueOf(info == null ? 0 : info.versionCode);
    }

    public String getFirebaseToken() {
        return own().getString("fcmToken", "");
    }

    public void saveFirebaseToken(String token) {
        own().edit().putString("fcmToken", token).apply();
    }

    public int getRateCount() {
        return own().getInt("rateCount", 0);
    }

    public void saveRateCount(int count) {
        own().edit().putInt("rateCount", count).apply();
    }

    public void saveDownloadId(long id) {
        own().edit().putLong("downloadId", id).apply();
    }

    public long getSavedDownloadId() {
        // -1 is returned when no download id has been saved.
        return own().getLong("downloadId", -1L);
    }

    public void saveShareId(Long id) {
        // A null id is stored as -1, the same value getSavedShareId returns when nothing was
        // saved, so a cleared id and a missing id read the same.
        own().edit().putLong("shareId", id == null ? -1L : id).apply();
    }

    public long getSavedShareId() {
        return own().getLong("shareId", -1L);
    }
}
