/*
 * Shows a list of MultiImageEntity images, loaded with Glide, with share and download buttons on
 * each row. A click runs SaveImageTask on the row's holder. onPreExecute creates the storage
 * folders. doInBackground pauses, then on the main thread draws the row's image layout into a
 * bitmap and passes it to saveImage. onPostExecute shows a toast after a download. Each download
 * is written to its own file under Images/. Each share overwrites one fixed file under .Images/
 * and opens a chooser with a FileProvider URI.
 */
package app.news.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.listener.PermissionStatus
import app.media.AppStorage
import app.news.model.MultiImageEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belnotor.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Lists images, each with a button to download it and a button to share it.
 */
class ImageAdapter internal constructor(
        private val mContext: Context,
        private val mRecyclerViewItems: List<MultiImageEntity>,
        @JvmField var permissions: PermissionStatus
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException for any other holder type; onCreateViewHolder creates
        // only ImageHolder.
        holder as ImageHolder
        val menuItem = mRecyclerViewItems[position]

        // DiskCacheStrategy.ALL stores both the source and the transformed image on disk, and the
        // placeholder shows until loading finishes.
        Glide.with(mContext).load(menuItem.groupImg).placeholder(R.drawable.ic_logo_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image!!)

        // Both buttons get new listeners on every bind, so a recycled holder drops the handlers of
        // its previous item.
        holder.shareButton?.setOnClickListener(unnamed.MultiImageShareDownloadListener(0, holder, menuItem))
        holder.downloadButton?.setOnClickListener(unnamed.MultiImageShareDownloadListener(1, holder, menuItem))
    }

    override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        val inflater = LayoutInflater.from(viewGroup.context)

        holder = ImageHolder(
                inflater.inflate(R.layout.image_item_container, viewGroup, false)
        )

        return holder
    }

    override fun getItemCount(): Int {
        return mRecyclerViewItems.size
    }

    inner class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * containerView and view point to the same root view; the click handler passes view to
         * SaveImageTask as the layout to capture.
         */
        var containerView: View = view
        @JvmField val adapter = this@ImageAdapter
        @JvmField val view: View = view
        var image: ImageView? = containerView.findViewById(R.id.menu_item_image)
        var downloadButton: ImageButton? = containerView.findViewById(R.id.download)
        var shareButton: ImageButton? = containerView.findViewById(R.id.share)

        /**
         * bitmap and byteStream keep the latest capture from this holder, and each task run
         * replaces them.
         */
        var bitmap: Bitmap? = null
        var byteStream: ByteArrayOutputStream? = null


        /**
         * Writes the bitmap as a JPEG at quality 60 and returns a status string that onPostExecute
         * compares against: "download" or "error" for a download, "share" or "error" for a share.
         */
        suspend fun saveImage(bitmap: Bitmap, item: MultiImageEntity, intentType: String): String {
            val image: File
            if (intentType == "download") {
                // The name comes from the item id, so id 42 gives image_42.jpg and downloading the
                // same item again replaces the earlier file.
                var fileName: String = "image_${item.id}.jpg"
                image = File(AppStorage.getBaseDir() + "Images/", fileName)
                if (image.exists()) {
                    image.delete()
                }

                val fos: OutputStream
                fos = FileOutputStream(image)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)

                var returnVal : String = "download"
                try {
                    fos.flush()
                    fos.close()
                } catch (e: Exception) {
                    returnVal = "error"
                }

                return returnVal
            } else {
                // Every share writes to this one fixed path, so each share overwrites the last
                // shared image.
                image = File(AppStorage.getBaseDir() + ".Images/", "image.jpg")

                val fos: OutputStream
                fos = FileOutputStream(image)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)

                // Becomes "share" only if flush and close succeed, but the chooser opens in either
                // case.
                var returnVal : String = "error"
                with (image) {
                    try {
                        fos.flush()
                        fos.close()
                        returnVal = "share"
                    } catch (e: Exception) {
                    }

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "image/jpg"
                    // The shortened title is not part of the shared text
                    var text: String = item.title!!
                    val items = item.title
                    if (items!!.length > 45) {
                        text = items!!.substring(0, 45)
                    }

                    // The authority must match a provider the app declares, and the file must be
                    // in a path that provider exposes; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    val imageUri = FileProvider.getUriForFile(
                            itemView.context,
                            "com.belnotor.android.provider",
                            File(AppStorage.getBaseDir() + ".Images/", "image.jpg")
                    )
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    // Gives the receiving app read access to the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "via Just In News Tamil \nசெயலியை பெற : \nhttp://app.example/get")

                    // The chooser makes the user pick a target every time instead of going to a
                    // default app.
                    itemView.context.startActivity(Intent.createChooser(shareIntent, "Share Via..."))
                }

                return returnVal
            }


        }

        /**
         * The width comes from the view and the height from its first child, so the view must be a
         * ViewGroup with at least one child. createBitmap throws if either size is zero, for
         * example when the view has not been laid out yet.
         */
        suspend fun captureView(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(
                    view.getWidth(),
                    (view as ViewGroup).getChildAt(0).getHeight(),
                    Bitmap.Config.ARGB_8888
            )
            val c = Canvas(bitmap)
            view.draw(c)
            Log.d("Bitmap", "->" + bitmap.getHeight())
            return bitmap
        }

        /**
         * Creates the base folder and its two image subfolders, skipping any that already exist.
         * It returns at the first folder that cannot be created, so the folders after it are not
         * tried.
         */
        fun createDirectories() {
            try {
                for (list in arrayOf<String>(
                        AppStorage.getBaseDir(), AppStorage.getBaseDir() + ".Images/",
                        AppStorage.getBaseDir() + "Images/"
                )
                ) {
                    val f = File(list)
                    if (!f.exists()) {
                        if (!f.mkdirs()) {
                            Log.v(
                                    VerticalViewPagerAdapter.TAG_LOG, "ERROR: Creation of directory "
                                    +
                                    list + " on sdcard failed"
                            )
                            return
                        } else {
                            Log.v(
                                    VerticalViewPagerAdapter.TAG_LOG,
                                    "Created directory " + list + " on sdcard"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        inner class SaveImageTask(
                var view: View, var controller: MultiImageEntity, var type: String): AsyncTask<String, Any?, String?>() {

            /**
             * Holds the status from saveImage. doInBackground always returns null, so
             * onPostExecute reads this field instead of its own parameter.
             */
            var result: String = ""

            override fun doInBackground(vararg strings: String): String? {
                try {
                    Thread.sleep(200)

                    // Captures the image layout, then saves or shares it
                    runBlocking(Dispatchers.Main) {
                        // Drawing a view has to happen on the main thread, so runBlocking moves
                        // this block there while the background thread waits for it to finish.
                        val v1 = view.findViewById<View>(R.id.image_parent_layout1)
                        bitmap = captureView(v1)
                        byteStream = ByteArrayOutputStream()
                        // This compressed copy goes only into byteStream; saveImage compresses the
                        // bitmap again when it writes the file.
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, byteStream)
                        result = saveImage(bitmap!!, controller, type)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                try {
                    // Only a finished download gets a toast; shares and errors show nothing.
                    if (this.result == "download") {
                        Toast.makeText(
                                itemView.context,
                                "Saved to Just In News Directory..",
                                Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPreExecute() {
                super.onPreExecute()
                try {
                    // onPreExecute runs on the main thread before doInBackground, so the folders
                    // exist before saveImage opens its FileOutputStream.
                    createDirectories()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    private inner class ShareDownloadListener(
            var pos: Int,
            var holder: ImageHolder, var item: MultiImageEntity): View.OnClickListener {
        override fun onClick(view: View) {
            // pos 0 means share and any other value means download. Each click builds and runs a
            // new task, because an AsyncTask instance can be executed only once.
            holder.SaveImageTask(holder.view, item, (if (pos == 0) "share" else "download")).execute()

        }
    }

}
