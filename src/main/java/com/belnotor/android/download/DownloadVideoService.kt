/*
 * Downloads a video as <id>.mp4 through the system DownloadManager. Each intent copies its "url"
 * and "id" extras into fields. Then, inside runBlocking on the IO dispatcher, it creates the
 * storage folders, deletes any earlier file of that name and enqueues the request. The id returned
 * by enqueue is stored in AppSettings, where DownloadManagerReceiver compares it with each
 * completion broadcast. The fields carry state from onHandleIntent to startDownload, so they must
 * be set before startDownload runs.
 */
package com.belnotor.android.download

import android.app.DownloadManager
import android.app.IntentService
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import app.news.adapter.NewsAdapter
import app.media.AppSettings
import app.media.AppStorage as StorageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * onHandleIntent returns only once the download is enqueued, so the next intent cannot change
 * videoUrl and fileName under a download still being set up.
 */
class DownloadVideoService : IntentService("DownloadSongService") {
    private var prefs: AppSettings? = null
    /**
     * These fields are kept across intents: an intent without an "id" extra reuses the previous
     * url and file name.
     */
    private var videoUrl = ""
    private var fileName = ""
    /**
     * Holds only the most recently enqueued id.
     */
    private var downloadId: Long = 0

    private suspend fun startDownload(url: String) {
        try {
            val uri: Uri = Uri.parse(url)
            val request = DownloadManager.Request(uri)

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            //Setting the title of the Download
            request.setTitle("Downloading on Daily Feed Hub.")
            request.setVisibleInDownloadsUi(true);

            request.setAllowedOverRoaming(false) // Don't allow downloads over roaming networks

            // Uses the same SDK split as onHandleIntent. On Android 10 and above the file goes to
            // the public Downloads folder; below that it goes to a fixed folder path in external
            // storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, "$fileName.mp4"
                )
            } else {
                request.setDestinationInExternalPublicDir(
                    "/Daily Feed/Videos/", "$fileName.mp4"
                )
            }
            val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            // If anything above throws, the exception is only printed and no new id is saved, so
            // the id stored earlier stays in AppSettings.
            downloadId = manager.enqueue(request)
            prefs!!.saveDownloadId(downloadId)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Creates the base directory and then its Videos/ subfolder, skipping any that already exist;
     * the first mkdirs failure is logged and ends the loop.
     */
    private suspend fun createDownloadDirs() {
        try {
            val directories = arrayOf(
                StorageHelper.getBaseDir(),
                StorageHelper.getBaseDir().plus("Videos/"),
            )
            for (i in directories.indices) {
                val f = File(directories[i])
                if (!f.exists()) {
                    if (!f.mkdirs()) {
                        Log.v(
                            NewsAdapter.TAG,
                            "ERROR: Creation of directory " + directories[i] + " on sdcard failed"
                        )
                        return
                    } else {
                        Log.v(
                            NewsAdapter.TAG,
                            "Created directory " + directories[i] + " on sdcard"
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onHandleIntent(intent: Intent?) {
        prefs = AppSettings(this)
        // The url extra is read only when id is present, and it must then be present too, or the
        // !! throws.
        if (intent!!.getStringExtra("id") != null) {
            videoUrl = intent.getStringExtra("url")!!
            fileName = intent.getStringExtra("id")!!
        }
        // The download work runs in a coroutine; this method waits for it
        runBlocking(Dispatchers.IO) {
            createDownloadDirs()

            var finalFile: File? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                finalFile = File(
                    StorageHelper.getDownloadDir(),
                    "$fileName.mp4"
                )
                // Removes an earlier copy under the same name before the new download is queued.
                if (finalFile.exists()) {
                    finalFile.delete()
                }
            } else {
                val file = File(
                    StorageHelper.getBaseDir().plus("Videos/"),
                    "$fileName.mp4"
                )

                if (file.exists()) {
                    file.delete()
                }
            }

            startDownload(videoUrl)
        }
    }
}
