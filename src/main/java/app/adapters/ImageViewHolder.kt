/*
 * Captures a list item's image layout as a JPEG and either saves it under the app's Images
 * directory or writes it to a single hidden file and opens a share chooser for it. Each button
 * action runs a SaveImageTask: onPreExecute creates the directories, doInBackground draws and
 * saves on the main thread, and onPostExecute shows a toast for downloads. The task passes its
 * outcome through its own result field. Every run overwrites the holder's cachedBitmap and
 * jpegBuffer.
 */
package app.adapters

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.listener.PermissionStatus
import app.media.AppStorage
import app.news.adapter.NewsAdapter
import app.news.model.TrendingEntity
import com.belnotor.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class ImageViewHolder(itemview: View, @JvmField val permissions: PermissionStatus) : RecyclerView.ViewHolder(itemview) {

    var imageView: ImageView = itemview.findViewById(R.id.images)

    var shareButton: ImageButton = itemview.findViewById(R.id.share)

    var downloadButton: ImageButton = itemview.findViewById(R.id.download)

    /**
     * Holds a quality-60 JPEG encoding of the most recent capture. It is replaced on every task
     * run.
     */
    private var jpegBuffer: ByteArrayOutputStream? = null

    /**
     * The bitmap from the most recent capture, kept after the task ends.
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * A type of "download" saves a per-item file. Any other value takes the share branch.
     */
    inner class SaveImageTask(private val itemView: View, private val entity: TrendingEntity,
            private val type: String) : AsyncTask<String, Void, String>() {

        /**
         * Stays empty if capture or save throws, so onPostExecute then shows no toast.
         */
        private var result: String = ""

        override fun doInBackground(vararg strings: String?): String? {
            try {
                // Waits 200 ms on the background thread before capturing.
                Thread.sleep(200)
                // runBlocking waits while the capture and save run on the main thread, so their
                // failures reach the catch below and result is set before onPostExecute reads it.
                runBlocking(Dispatchers.Main) {
                    val view: View = itemView.findViewById(R.id.image_parent_layout)
                    val bitmap: Bitmap = captureView(view)
                    this@ImageViewHolder.cachedBitmap = bitmap
                    jpegBuffer = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, this@ImageViewHolder.jpegBuffer)
                    result = saveOrShareImage(bitmap, entity, type)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                // The parameter is always null because doInBackground returns null. The toast
                // reads the field that the capture and save set before doInBackground returned, so
                // it shows once the download has been written.
                if (this.result == "download") {
                    Toast.makeText(itemView.context, "Saved to Sample App Directory..", Toast.LENGTH_SHORT)
                            .show()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Runs on the main thread before doInBackground, so the directories exist before
         * FileOutputStream opens files in them.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            try {
                createImageDirectories()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Returns "download" or "share", or "error" when flush or close throws. Exceptions from
     * opening or compressing propagate to the caller's catch.
     */
    private suspend fun saveOrShareImage(bitmap: Bitmap, entity: TrendingEntity, type: String): String {
        return if (type == "download") {
            var result = "download"
            // Names the file from the entity id, so an id of 42 gives Images/image_42.jpg. A
            // repeat download replaces that same file.
            val f = File(AppStorage.baseDir + "Images/", "image_" + entity.id + ".jpg")
            if (f.exists()) f.delete()
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)
            try {
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                result = "error"
            }
            result
        } else {
            // Every share writes the same hidden .Images/image.jpg, so each share overwrites the
            // previous image.
            val f = File(AppStorage.baseDir + ".Images/", "image.jpg")
            var result = "share"
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)
            try {
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                // Even when close fails, the code below still builds the intent and launches the
                // chooser.
                result = "error"
            }

            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = "image/jpg"
            var tempTitle = entity.title
            // A null title throws here, before the chooser opens. doInBackground catches it, and
            // result stays empty.
            tempTitle = if (tempTitle!!.length > 45) tempTitle.substring(0, 45) else tempTitle
            val file = File(AppStorage.baseDir + ".Images/",
                    "image.jpg")
            // Exposes the file as a content URI, which receiving apps can read because of the
            // grant flag below.
            val bmpUri: Uri = FileProvider.getUriForFile(itemView.context, "com.belnotor.android.provider", file)
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.putExtra(Intent.EXTRA_STREAM, bmpUri)
            share.putExtra(Intent.EXTRA_TEXT, "via Sample App Tamil \n" +
                    "செயலியை பெற : \n" +
                    "http://share.example/app")
            // Launched from the item view's context.
            itemView.context.startActivity(Intent.createChooser(share, "Share Via..."))
            result
        }
    }

    /**
     * Must run on the main thread because it draws views; the task uses
     * runBlocking(Dispatchers.Main) for that reason. The view has to be a ViewGroup with at least
     * one child, or the cast or getChildAt fails. A 1080-wide parent with a 2400-tall first child
     * gives a 1080x2400 ARGB_8888 bitmap of about 10 MB. Anything drawn beyond the child's height
     * is clipped.
     */
    private suspend fun captureView(view: View): Bitmap {
        val bmp: Bitmap = Bitmap.createBitmap(view.width,
                (view as ViewGroup)
                        .getChildAt(0).height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        view.draw(canvas)
        Log.d("Bitmap", "->" + bmp.height)
        return bmp
    }

    /**
     * Creates the base directory, then .Images/, then Images/, in that order. Paths are joined by
     * string concatenation, so baseDir is expected to end with a separator. The method stops at
     * the first failed mkdirs, which leaves later directories uncreated.
     */
    private fun createImageDirectories() {
        try {
            val dirs = arrayOf(
                    AppStorage.baseDir,
                    AppStorage.baseDir + ".Images/",
                    AppStorage.baseDir + "Images/"
            )
            for (dir in dirs) {
                val folder = File(dir)
                if (!folder.exists()) {
                    val success = folder.mkdirs()
                    if (!success) {
                        NewsAdapter.tag()
                        Log.v("VerticalViewPagerAdapte", "ERROR: Creation of directory " + dir +
                                " on sdcard failed")
                        return
                    }
                    NewsAdapter.tag()
                    Log.v("VerticalViewPagerAdapte", "Created directory " + dir +
                            " on sdcard")
                }
            }
        } catch (e: Exception) { //Catch exception
            e.printStackTrace()
        }
    }

}
