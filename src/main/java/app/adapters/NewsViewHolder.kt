/*
 * Binds one trending news item to a RecyclerView row and handles that row's read-more, bookmark
 * and share actions. bind() fills the text, picks a source logo, loads the thumbnail with Glide,
 * sets the bookmark toggle from the item's status and shows a relative age label.
 * ActionClickListener sends action 0 to BrowserActivity and action 1 to a Dexter
 * storage-permission check that reports to PermissionsListener. ActionsTask creates the storage
 * directories and hides the row's action buttons. It then captures the row as a bitmap on the main
 * thread, stores it in logoBitmap and passes it to shareNews, which writes a JPEG and opens a
 * share chooser.
 */
package app.adapters

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.news.sync.CommonViewModel
import app.news.model.BookmarkEntity
import app.news.model.TrendingEntity
import app.news.adapter.NewsAdapter
import app.listener.PermissionStatus
import app.media.AppStorage as StorageUtils
import com.belnotor.android.R
import com.belnotor.android.activity.BrowserActivity
import com.belnotor.android.controller.AppController
import com.karumi.dexter.Dexter
import kotlinx.coroutines.Dispatchers
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * database receives the bookmark status updates. activity is used for the Dexter permission check,
 * the settings dialog and openAppSettings.
 */
class NewsViewHolder(
    itemView: View, val database: CommonViewModel,
    permissions: PermissionStatus,
    val activity: Activity
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looks up the child views once per holder so that every later bind() on a recycled row reuses
     * them. It must run before any lateinit field below is read, or that read throws.
     */
    private fun findViews() {

        this.thumbnail = itemView.findViewById<ImageView>(R.id.images)
        this.fullNewsView = itemView.findViewById<TextView>(R.id.fullNews)
        this.titleView = itemView.findViewById<TextView>(R.id.title)
        this.dateView = itemView.findViewById<TextView>(R.id.date)
        this.logoView = itemView.findViewById<ImageView>(R.id.news_logo)
        this.readMoreButton = itemView.findViewById<Button>(R.id.float_read_more)
        this.bookmarkButton = itemView.findViewById<ToggleButton>(R.id.bookmark)
        this.shareButton = itemView.findViewById<ToggleButton>(R.id.share_app)
        this.actionsView = itemView.findViewById<View>(R.id.actions)
        this.iconsView = itemView.findViewById<View>(R.id.icons)
        val parent_layout: View = itemView.findViewById(R.id.parent_layout)
        this.timeView = itemView.findViewById<TextView>(R.id.time)
        this.divider = itemView.findViewById<View>(R.id.view3)
        val actionWrapper: View = itemView.findViewById(R.id.boomark_circle)
        val shareWrapper: View = itemView.findViewById(R.id.shareCircle)
    }

    lateinit var fullNewsView: TextView
    lateinit var titleView: TextView
    lateinit var dateView: TextView
    lateinit var logoView: ImageView
    lateinit var readMoreButton: Button
    lateinit var bookmarkButton: ToggleButton
    lateinit var shareButton: ToggleButton
    lateinit var thumbnail: ImageView
    lateinit var actionsView: View
    lateinit var iconsView: View
    lateinit var timeView: TextView
    lateinit var divider: View
    // Kotlin 2 rejects assigning these in an init block placed before them.
    init {
        findViews()
    }

    /**
     * Set by ActionsTask to the captured row image just before it is handed to shareNews.
     */
    var logoBitmap: Bitmap? = null
    var byteStream : ByteArrayOutputStream? = null

    // news-source logos, indexed in the order checked in bind()
    internal val logo: IntArray by lazy(LogoIdsProvider())

    /**
     * Replaced with a fresh instance on every bind() before it is attached to the bookmark
     * animation.
     */
    var interpolator = BounceInterpolator()
    var summary = ""

    /**
     * Runs each time the holder shows an item, so it sets visibility, checked state, logo and
     * listeners explicitly rather than relying on what a previous item left. g.viewType and
     * g.datetime must be non-null, or the !! operators below throw.
     */
    fun bind(g: TrendingEntity) {
        titleView.text = g.title
        fullNewsView.text = g.fullNews
        dateView.text = g.date
        actionsView.visibility = View.VISIBLE
        shareButton.visibility = View.VISIBLE
        iconsView.visibility = View.GONE

        // Types 0 and 1 show read-more and bookmark. Any other value hides read-more, makes
        // bookmark INVISIBLE so it still takes its space, and caps the full text at 9 lines.
        when (g.viewType!!) {
            0 -> {
                readMoreButton.visibility = View.VISIBLE
                bookmarkButton.visibility = View.VISIBLE
            }
            1 -> {
                readMoreButton.visibility = View.VISIBLE
                bookmarkButton.visibility = View.VISIBLE
            }
            else -> {
                readMoreButton.visibility = View.GONE
                bookmarkButton.visibility = View.INVISIBLE
                fullNewsView.maxLines = 9
            }
        }


        // Status "0" or null shows as not bookmarked. Any other string, such as the "1" written by
        // the bookmark handler below, shows as checked.
        when (g.status) {
            "0" -> {
                bookmarkButton.isChecked = false
            }
            null -> {
                bookmarkButton.isChecked = false
            }
            else -> {
                bookmarkButton.isChecked = true
            }
        }
        // Names are matched exactly and case-sensitively. Each name maps to a fixed index in logo,
        // so "Hindu" selects logo[11]. These indexes must stay in step with the array order in
        // LogoIdsProvider.
        try {
            when {
                g.type.equals("Malaimalar") -> {
                    logoView.setImageResource(logo[0])

                }
                g.type.equals("Thanthi") -> {
                    logoView.setImageResource(logo[1])
                }
                g.type.equals("Dinamani") -> {
                    logoView.setImageResource(logo[2])
                }
                g.type.equals("Dinakaran") -> {
                    logoView.setImageResource(logo[3])
                }
                g.type.equals("Filmibeat") -> {
                    logoView.setImageResource(logo[4])
                }
                g.type.equals("Pudhiyathalaimurai") -> {
                    logoView.setImageResource(logo[5])
                }
                g.type.equals("OneIndia") -> {
                    logoView.setImageResource(logo[6])
                }
                g.type.equals("Dinamalar") -> {
                    logoView.setImageResource(logo[7])
                }
                g.type.equals("Samayam") -> {
                    logoView.setImageResource(logo[8])
                }
                g.type.equals("Dinaseithigal") -> {
                    logoView.setImageResource(logo[9])
                }
                g.type.equals("Seithisolai") -> {
                    logoView.setImageResource(logo[10])
                }
                g.type.equals("Hindu") -> {
                    logoView.setImageResource(logo[11])
                }
                g.type.equals("DriveSpark") -> {
                    logoView.setImageResource(logo[12])
                }

                else -> {
                    // With no matching type and no non-empty logo URL, logoView is left empty
                    // rather than keeping the image an earlier bind set.
                    logoView.setImageDrawable(null)
                    // Only a non-null, non-empty logo URL is loaded. The placeholder shows while
                    // it loads, and the disk cache keeps both the source and the transformed
                    // image.
                    if (g.logo != null && g.logo != "") {
                        Glide.with(itemView.context)
                            .load(g.logo)
                            .placeholder(R.drawable.ic_image_load)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(logoView)
                    }
                }
            }
        } catch (e:Exception){
            e.printStackTrace()
        }

        // The thumbnail is center-cropped into the ImageView and shows the logo placeholder until
        // the image arrives.
        Glide.with(itemView.context)
            .load(g.imgUrl)
            .centerCrop()
            .placeholder(R.drawable.ic_logo_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(thumbnail)

        try {
            // A second request for the same URL delivers a raw Bitmap so a Palette can be built
            // from it. Palette.generate with a listener runs asynchronously and reports to
            // PaletteListener, which reaches this holder through Owner.
            Glide.with(itemView.context).asBitmap().load(g.imgUrl).into(object : CustomTarget<Bitmap>() {
                // Nothing is kept from the bitmap after the palette is started, so there is
                // nothing to release here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val bitmap = resource
                    // below line is use for generating palette with bitmap
                    Palette.from(bitmap)
                        .generate(PaletteListener(Owner()))

                }
            })
        } catch (e:Exception){
            e.printStackTrace()
        }


        // Action 0 is the read-more path in ActionClickListener.
        readMoreButton.setOnClickListener(ActionClickListener(0, this, g))

        // Grows the button from 70% to full size on both axes, pivoting at 70% of its own width
        // and height from the top-left. Combined with the 500 ms duration and bounce interpolator
        // below, this gives the bookmark tap its pop.
        val scaleAnimation = ScaleAnimation(
                0.7f,
                1.0f,
                0.7f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.7f,
                Animation.RELATIVE_TO_SELF,
                0.7f
        )

        scaleAnimation.duration = 500
        interpolator = BounceInterpolator()
        scaleAnimation.interpolator = interpolator

        // ToggleButton flips isChecked before it calls the click listener, so inside onClick
        // isChecked already holds the new state the user chose.
        bookmarkButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bookmarkButton.startAnimation(scaleAnimation)

                    NewsAdapter.logCall()
                    Log.i("VerticalViewPagerAdapte", "id is: " + g.id)


                NewsAdapter.logCall()
                    Log.i("VerticalViewPagerAdapte", "category is: " + g.category)

                // Snapshots the item into a BookmarkEntity through the helper function near the
                // end of the class. The trending item's id is stored as catId.
                val bookmark = BookmarkEntity(
                    title = g.title,
                    link = g.link,
                    imgUrl = g.imgUrl,
                    fullNews = g.fullNews,
                    date = g.date,
                    time = g.time,
                    toDate = g.toDate,
                    type = g.type,
                    site = g.site,
                    status = g.status,
                    datetime =  g.datetime,
                    category = g.category,
                    catId = g.id
                )
                if (bookmarkButton.isChecked) {

                    try {
                        // A null category makes !! throw inside the try, so nothing is saved and
                        // no toast appears. The "Bookmarked" toast shows only when the update
                        // reports more than zero affected rows.
                        if(database.updateCategoryStatus(g.id, "1", g.category!!, bookmark) > 0) {
                            Toast.makeText(itemView!!.context, "Bookmarked", Toast.LENGTH_SHORT).show()
                        }

                        NewsAdapter.logCall()
                            Log.i("VerticalViewPagerAdapte", "onCheckedChanged: true" + g.id)

                    } catch(e:Exception){
                        e.printStackTrace()
                    }


                } else {

                    try {
                        // Writes status "0" for the same id and category.
                        database.updateCategoryStatus(g.id, "0", g.category!!, bookmark)

                            NewsAdapter.logCall()
                            Log.i("VerticalViewPagerAdapte", "onCheckedChanged: false" + g.id)

                    } catch(e:Exception){
                        e.printStackTrace()
                    }
                    // This toast sits outside the try, so it shows even when the update above
                    // threw.
                    Toast.makeText(itemView!!.context, "Bookmark removed", Toast.LENGTH_SHORT).show()
                }

                // Logged on every bookmark tap in either direction. A null AppController instance
                // makes !! throw here.
                val appController = AppController.getInstance()
                appController!!.logEvent("readmore_action", "bookmark")
            }
        })

        // Action 1 starts the share flow in ActionClickListener.
        shareButton.setOnClickListener(ActionClickListener(1, this, g))


        // Both times are parsed with the same minute-precision pattern. Formatting the current
        // time and parsing it back drops its seconds, so both Dates are compared at whole minutes.
        val datetime = g.datetime!!
        val df_item = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)

        var localTime = df_item.format(Date())

        var startDate: Date
        var endDate: Date
        var timeago = ""

        // If either parse fails, timeago stays empty and the time label is cleared.
        try {
            startDate = df_item.parse(datetime)
            endDate = df_item.parse(localTime)
            timeago = timeAgo(startDate, endDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        timeView.setText(timeago.toString())
    }

    /**
     * Splits the difference into days, hours, minutes and seconds by repeated division and
     * remainder, then returns only the largest unit that is above zero. For example, 93,600,000 ms
     * is 1 day and 2 hours and returns "1 day ago", while 150,000 ms returns "2 minutes ago".
     * Under a minute, or a start after the end (a negative difference), returns "".
     */
    fun timeAgo(startDate: Date, endDate: Date): String { //milliseconds
        var different = endDate.time - startDate.time
        println("startDate : $startDate")
        println("endDate : $endDate")
        println("different : $different")
        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24
        val elapsedDays = different / daysInMilli
        different %= daysInMilli
        val elapsedHours = different / hoursInMilli
        different %= hoursInMilli
        val elapsedMinutes = different / minutesInMilli
        different %= minutesInMilli
        val elapsedSeconds = different / secondsInMilli
        val timeago: String
        timeago = if (elapsedDays > 0) {
            if (elapsedDays == 1L) elapsedDays.toString() + " day ago" else "$elapsedDays days ago"
        } else if (elapsedHours > 0) {
            if (elapsedHours == 1L) elapsedHours.toString() + " hour ago" else "$elapsedHours hours ago"
        } else if (elapsedMinutes > 0) {
            // Minutes always use the plural form, so one minute shows as "1 minutes ago".
            elapsedMinutes.toString() + " minutes ago"
        } else {
            ""
        }
        System.out.printf("%d days, %d hours, %d minutes ago, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds)
        return timeago
    }

    /**
     * holder and news are typed Any and cast in onClick, so they must be a NewsViewHolder and a
     * TrendingEntity or the cast throws. Action values other than 0 and 1 do nothing.
     */
    class ActionClickListener(
        private val action: Int,
        val holder: Any,
        val news: Any
            ) : View.OnClickListener {
        override fun onClick(v: View?) {
            if(action == 0){

                val item = news as TrendingEntity
                // Only items with a site open the browser. The link and site travel as the "url"
                // and "site" extras, and the read-more event is logged only when the browser is
                // started.
                if (item.site != null) {
                    val i = Intent((holder as NewsViewHolder).itemView.context, BrowserActivity::class.java)

                    i.putExtra("url", item.link)
                    i.putExtra("site", item.site)
                    holder.itemView.context.startActivity(i)

                    val appController = AppController.getInstance()
                    appController!!.logEvent("readmore_action", "readmore_btn_click")
                }

            } else if(action == 1){

                val viewHolder = holder as NewsViewHolder
                val item = news as TrendingEntity
                // Requests WRITE_EXTERNAL_STORAGE through Dexter, and PermissionsListener receives
                // the result together with this holder and item. The share event below is logged
                // as soon as the check starts, whatever the outcome.
                Dexter.withActivity(viewHolder.activity)
                    .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(PermissionsListener(viewHolder, item)).check()

                val appController = AppController.getInstance()
                appController!!.logEvent("readmore_action", "share")

            }
        }

    }

    /**
     * Overwrites .News/news.jpg under the base directory at JPEG quality 60 on every share. The
     * directory must already exist, which ActionsTask ensures through ensureDirectories. If the
     * write fails, it is only printed, and the intent still points at whatever file is there.
     */
    fun shareNews(logoBitmap:Bitmap, g:TrendingEntity, dynLink:String): Any {

        try {
            val dir = File(StorageUtils.getBaseDir() + ".News/", "news.jpg")
            val fOut = FileOutputStream(dir)
            logoBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut)
            fOut.flush()
            fOut.close()
        } catch (e:Exception){
            e.printStackTrace()
        }

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "image/jpg"

        // Titles longer than 45 characters are cut to their first 45. For example, a 60-character
        // title is sent as its first 45 followed by "...". A null title makes !! throw.
        var title =""
        if (g.title!!.length>45){
            title = g.title!!.substring(0,45)
        } else {
            title = g.title!!
        }
        val newsFile = File(StorageUtils.getBaseDir() + ".News/", "news.jpg")
        // The authority string must match a FileProvider declared in the manifest, and the file
        // must lie under one of that provider's configured paths, or getUriForFile throws.
        val contentUriImg = FileProvider.getUriForFile(
            itemView!!.context,
            "com.belnotor.android.provider", newsFile
        )

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        // Assigning flags replaces the NEW_DOCUMENT flag added just above, so only the read-URI
        // grant remains on the intent.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtra(Intent.EXTRA_STREAM, contentUriImg)
        // An empty dynLink falls back to fixed promotional text and a fixed link. Otherwise the
        // dynamic link ends the message.
        if(dynLink==""){
            intent.putExtra(Intent.EXTRA_TEXT, title + "... " +"\nSource : "+ g.type + " via Just In News " +"\n"+ "\u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bc8 \u0baa\u0bc6\u0bb1 : " + "\n" + "http://share.example/app")
        } else{
            intent.putExtra(Intent.EXTRA_TEXT, title + "... " +"\nSource : "+ g.type + " via Just In News " +"\n"+ dynLink)
        }

        itemView.context.startActivity(
            Intent.createChooser(
                intent,
                "Share Via..."
            )
        )
        return Unit
    }

    /**
     * The positive button cancels the dialog and then opens this app's system settings. The
     * negative button only dismisses it, through DismissListener.
     */
    fun showPermissionDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Grand Permissions")
        builder.setMessage("This app needs permission to use this feature. You can...")
        builder.setPositiveButton(
            "GOTO SETTINGS",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.cancel()
                openAppSettings()
            })

        builder.setNegativeButton("cancel", DismissListener())
        builder.show()
    }

    class DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // dialog must be non-null here, or !! throws.
            dialog!!.dismiss()
        }
    }

    /**
     * Opens the system details screen for this package. Request code 100 is what the activity's
     * onActivityResult will see when the user returns.
     */
    fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivityForResult(intent, 100)
    }

    /**
     * Used as the lazy initializer for logo, so the array is built on first access. Its 13 entries
     * fill indexes 0–12 in the order bind() checks the source names. A new source needs both an
     * entry appended here and a matching branch in bind().
     */
    class LogoIdsProvider : () -> IntArray {
        override fun invoke(): IntArray {
            return  intArrayOf(R.drawable.ic_malaimalar,
                    R.drawable.ic_dailythandhi_logo,
                    R.drawable.ic_dinamani,
                    R.drawable.ic_dinakaran_logo,
                    R.drawable.ic_filmibeat,
                    R.drawable.ic_puthiya_thalaimurai,
                    R.drawable.ic_oneindia,
                    R.drawable.ic_dinamalar,
                    R.drawable.ic_tamil_news_english_logo,
                    R.drawable.ic_dinaseithigal,
                    R.drawable.ic_seithisolai_new_one,
                    R.drawable.ic_hindu_tamil,
                    R.drawable.ic_drive_spark_png)
        }
    }

    /** The Java mask constructor, under the named arguments bind() passes (missing ones take their defaults). */
    fun BookmarkEntity(title: String?, link: String?, imgUrl: String?, fullNews: String?, date: String?, time: String?,
            toDate: String?, type: String?, site: String?, status: String?, datetime: String?, category: String?,
            catId: Int?) = app.news.model.BookmarkEntity(null, title, link, imgUrl, fullNews, date, time, toDate, type,
            site, status, datetime, category, catId, null, null, null, null, null, 0x1 or 0x4000 or 0x8000 or 0x10000 or 0x20000 or 0x40000)

    /** PaletteListener reaches this holder through it. */
    inner class Owner {
        @JvmField val newsViewHolder = this@NewsViewHolder
    }

    /**
     * The bitmap's width comes from the view, but its height comes from the first child only. v
     * must therefore be a laid-out ViewGroup with at least one child, or the cast, !! or
     * createBitmap throws. Drawing the whole view onto the canvas clips anything below that
     * child's height.
     */
    fun captureView(v: View): Any {
        val b = Bitmap.createBitmap(v.width, (v as ViewGroup).getChildAt(0)!!.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.draw(c)
        Log.d("Bitmap", "->" + b.height)
        return b
    }

    /**
     * The steps run in order: onPreExecute on the main thread, doInBackground on a worker thread,
     * then onPostExecute on the main thread.
     */
    inner class ActionsTask(var itemView: View,var newsItem: TrendingEntity,var dynLink:String)
        : AsyncTask<String, Void, String>() {

        override fun doInBackground(vararg strings: String): String? {
            try {

                // This pause on the worker thread gives the visibility changes made in
                // onPreExecute time to be laid out and drawn before the row is captured.
                Thread.sleep(300)

                // Capturing and sharing touch views, so they are launched on the main dispatcher.
                // launch returns at once, so doInBackground returns null without waiting for the
                // share to finish.
                CoroutineScope(Dispatchers.Main).launch {
                    logoBitmap = captureView(itemView) as Bitmap
                    shareNews(logoBitmap!!,newsItem,dynLink)
                }
            } catch (e:Exception){
                e.printStackTrace()
            }
            return null
        }

        /**
         * Restores the action row, the share button and the bookmark, and hides the icon strip
         * again. The catch repeats the same restore.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            try {

                itemView.findViewById<View>(R.id.actions)!!.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.icons)!!.visibility = View.GONE
                itemView.findViewById<View>(R.id.share_app)!!.visibility = View.VISIBLE
                // For viewType 3 the bookmark's visibility is left exactly as bind() set it.
                when(newsItem.viewType!!) {
                    3 -> {}
                    else -> {
                        itemView.findViewById<View>(R.id.bookmark)!!.visibility = View.VISIBLE
                    }
                }

            } catch (e:Exception){
                e.printStackTrace()
                itemView.findViewById<View>(R.id.actions)!!.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.icons)!!.visibility = View.GONE
                itemView.findViewById<View>(R.id.share_app)!!.visibility = View.VISIBLE
                when(newsItem.viewType!!) {
                    3 -> {}
                    else -> {
                        itemView.findViewById<View>(R.id.bookmark)!!.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Creates the storage directories first, then hides the action buttons and shows the icon
         * strip so that the captured image carries the icons instead of the buttons.
         */
        override fun onPreExecute() {
            super.onPreExecute()

            try {

                (this@NewsViewHolder).ensureDirectories()
                itemView.findViewById<View>(R.id.actions)!!.visibility = View.GONE
                itemView.findViewById<View>(R.id.icons)!!.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.share_app)!!.visibility = View.GONE
                when(newsItem.viewType!!) {
                    3 -> {}
                    else -> {
                        itemView.findViewById<View>(R.id.bookmark)!!.visibility = View.GONE
                    }
                }

            } catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * The first pass creates the base directory and News/, the second the base directory and
     * .News/. Directories that already exist are skipped. The first mkdirs failure returns at
     * once, leaving any later directories uncreated.
     */
    fun ensureDirectories() {
        var dirList: Array<String>? = null
        try {
            var k = 0
            // the third pass reuses the last list
            while (k <= 2) {
                if (k == 0) dirList = arrayOf(StorageUtils.getBaseDir(), StorageUtils.getBaseDir() + "News/")
                else if (k == 1) dirList = arrayOf(StorageUtils.getBaseDir(), StorageUtils.getBaseDir() + ".News/")

                for (path in dirList!!) {
                    var dir = File(path)
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            Log.v("", "ERROR: Creation of directory $path on sdcard failed")
                            return
                        } else {
                            Log.v("", "Created directory $path on sdcard")
                        }
                    }
                }
                k++
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

}
