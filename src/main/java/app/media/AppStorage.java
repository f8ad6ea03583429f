package app.media;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/*
Holds file storage paths and related state
*/
public final class AppStorage {
    public static final AppStorage INSTANCE;
    public static final String baseDir;
    public static final String downloadDir;
    public static String savedPath;
    public static String selectedPath;
    public static String pendingPath;
    public static Integer adInterval;

    // The base directory is fixed; the value is ignored.
    public static void setBaseDir(String path) {
    }

    public static String getBaseDir() {
        return baseDir;
    }

    public static String getDownloadDir() {
        return downloadDir;
    }

    /**
     * adInterval (feed items between two ad slots) is static, so this changes the value seen by every
     * instance.
     */
    public static void setAdInterval(Integer adInterval) {
        AppStorage.adInterval = adInterval;
    }

    public static Integer getAdInterval() {
        return adInterval;
    }

    public static String getSelectedPath() {
        return selectedPath;
    }

    public static void setSelectedPath(String path) {
        selectedPath = path;
    }

    public static String getSavedPath() {
        return savedPath;
    }

    public static void setSavedPath(String path) {
        savedPath = path;
    }

    public static String getPendingPath() {
        return pendingPath;
    }

    public static void setPendingPath(String path) {
        pendingPath = path;
    }

    static {
        // All state is static, so every AppStorage instance, INSTANCE included, shares the same
        // paths and ad interval.
        INSTANCE = new AppStorage();
        File storageDir = Environment.getExternalStorageDirectory();
        // This is the external storage root plus "/Daily Feed/". The trailing slash lets file
        // names be appended directly.
        baseDir = storageDir.getAbsolutePath() + "/Daily Feed/";
        String videosDir = Environment.DIRECTORY_DOWNLOADS + "/Daily Feed/Videos/";
        // This is the public Downloads directory path, with no trailing slash.
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        String downloadsName = Environment.DIRECTORY_DOWNLOADS;

        new ArrayList<>();
        // Paths start as empty strings rather than null, and adInterval starts at 0.
        savedPath = "";
        selectedPath = "";
        pendingPath = "";
        adInterval = 0;
    }
}
