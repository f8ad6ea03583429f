/*
 * Routes DownloadManager completion broadcasts to a LoadCallback by comparing the finished
 * download's id with two ids kept in AppSettings. A match with the saved download id reports
 * "Completed" through onFail and logs an analytics event. A match with the saved share id looks up
 * the download's status and, when it succeeded, passes its local URI to onLoad. Any other id is
 * ignored. setListener must be called before a matching broadcast arrives, because the listener is
 * dereferenced with !!.
 */
package com.belnotor.android.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.callback.LoadCallback
import app.media.AppSettings
import com.belnotor.android.controller.AppController

class DownloadManagerReceiver : BroadcastReceiver() {
    private var listener: LoadCallback? = null
    private var downloadManager: DownloadManager? = null
    private var helper: AppSettings? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        downloadManager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        helper = AppSettings(context)
        val action = intent!!.action
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
            // A missing extra yields 0, which matches only if a stored id is also 0.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            val savedDownloadId = helper!!.savedDownloadId
            val savedShareId = helper!!.savedShareId
            if(downloadId==savedDownloadId){
                listener!!.onFail("Completed")

                AppController.getInstance()!!.logEvent("Full_video", "full_video_download")
            }else if(downloadId==savedShareId){
                val query =  DownloadManager.Query();
                query.setFilterById(downloadId);
                val cursor = downloadManager!!.query(query);
                // No row means DownloadManager no longer knows this id; nothing is reported, but
                // the cursor is still closed below.
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    val status = cursor.getInt(columnIndex);
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        val columnLocalURi =
                            cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        val downloadLocalUri = cursor.getString(columnLocalURi);
                        listener!!.onLoad("Success", downloadLocalUri!!)

                    }
                }
                cursor.close()
            }
        }
    }

    fun setListener(listener: LoadCallback?) {
         this.listener = listener
    }
}
