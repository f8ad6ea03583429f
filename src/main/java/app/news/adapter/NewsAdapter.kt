/*
 * Feeds a RecyclerView of TrendingEntity items and picks a card kind from each item's integer
 * viewType: text news, native ad, single image, multi-image pager, two YouTube card kinds and an
 * ExoPlayer video card. Types 1, 3 and any unlisted value all become a NewsViewHolder.
 * getItemViewType reports the number, onCreateViewHolder builds the holder class for it and
 * onBindViewHolder casts back to that class, so all three must agree on every number. updateData
 * swaps the contents in place and lets DiffUtil work out the row changes. The db, permissions,
 * lifecycle and listener given to the constructor are handed to every holder the adapter creates.
 */
package app.news.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdFailListener
import app.adapters.AdLoadListener
import app.adapters.ImageViewHolder
import app.adapters.MultiImageViewHolder
import app.adapters.NativeAdLoadedListener
import app.adapters.NativeAdViewHolder
import app.adapters.NewsViewHolder
import app.adapters.NewsViewHolder2
import app.adapters.ShareClickListener
import app.adapters.ShareClickListener2
import app.adapters.VideoViewHolder
import app.listener.ItemListener
import app.listener.PermissionStatus
import app.news.model.MultiImageEntity
import app.news.model.TrendingEntity
import app.news.sync.CommonViewModel
import app.ui.fullvideo.FullVideoViewHolder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.bumptech.glide.Glide
import com.belnotor.android.R
import com.belnotor.android.R.id as ViewIds
import androidx.lifecycle.Lifecycle
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ImageShareDownloadListener

/** The adapter's earlier name, under which ImageAdapter still reads the log tag. */
typealias VerticalViewPagerAdapter = NewsAdapter

/**
 * items stays the same ArrayList object the caller passed in. updateData clears and refills it, so
 * the caller's list changes too.
 */
class NewsAdapter(
    private var activity: Activity,
    private var items: ArrayList<TrendingEntity>,
    private val db: CommonViewModel,
    private var permissions: PermissionStatus,
    private var player: SimpleExoPlayer?,
    private val listener: ItemListener?,
    private val lifecycle: Lifecycle?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * TAG is 23 characters long, the longest log tag older Android versions accept. logCall, tag
     * and TAG_LOG all return that same string.
     */
    companion object{
        val TAG = "VerticalViewPagerAdapte"
        fun logCall() = TAG
        fun tag() = TAG
        val TAG_LOG = TAG
    }

    /** For callers holding the new data as a List. */
    fun updateData(newData: List<TrendingEntity>) = updateData(ArrayList(newData))

    /**
     * The diff must be calculated before items is cleared, because NewsDiffCallback holds this
     * very list as its old list and would see zero old rows after clear. dispatchUpdatesTo runs
     * only after items holds the new rows, so RecyclerView reads new data when it rebinds. newData
     * must be a different object from items, since clearing items would empty it too. The List
     * overload copies first, and its call resolves to this more specific ArrayList overload rather
     * than to itself.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newData: ArrayList<TrendingEntity>) {
        if (items != null) {
            val diffResult = DiffUtil.calculateDiff(NewsDiffCallback(items, newData))
            items.clear()
            items.addAll(newData)
            diffResult.dispatchUpdatesTo(this)
            if(items.count() >0)diffResult.convertNewPositionToOld(0)
        } else {
            items = newData
        }
    }

    /**
     * Rows are matched by imgUrl. Old [A(x), B(y)] against new [B(y), A(x)] yields moves instead
     * of removals and inserts. Items that share an imgUrl, including two with none, count as the
     * same row.
     */
    class NewsDiffCallback(
        private var oldList: ArrayList<TrendingEntity>,
        private var newList: ArrayList<TrendingEntity>
    ) : DiffUtil.Callback() {

        // Check if items are the same
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].imgUrl == newList[newItemPosition].imgUrl
        }

        // Check if contents of the items are the same
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // For matched rows, == calls TrendingEntity's equals; only a false result makes
            // RecyclerView rebind that row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        // Get the new list size
        override fun getNewListSize(): Int {
            return newList.size
        }

        // Get the old list size
        override fun getOldListSize(): Int {
            return oldList.size
        }
    }

    /**
     * Reassigned from the activity in each onCreateViewHolder call and read only there.
     */
    private var inflater: LayoutInflater? = null

    /**
     * A null viewType becomes 0, which no branch names, so it falls to the else cases as a
     * NewsViewHolder. Every other value, 5 included, is returned unchanged. For example, 9 stays 9
     * and also ends up in else.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position].viewType == null) return 0
        return when (items[position].viewType) {
            5 -> 5
            else -> items[position].viewType!!
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: TrendingEntity = items[position]
        // holder.itemViewType is the number getItemViewType gave when this holder was created, so
        // each cast matches the class onCreateViewHolder built for that number.
        when (holder.itemViewType) {
            1 -> {
                (holder as NewsViewHolder).bind(item)
            }
            2 -> {
                val mHolder = holder as NativeAdViewHolder
                val context: Context = activity
                // A fresh AdLoader.Builder is stored on the holder and a new ad request is sent on
                // every bind, including rebinds of a recycled holder. The ad unit id comes from
                // the nativeAd string resource.
                mHolder.adLoader = AdLoader.Builder(context, context.resources.getString(R.string.nativeAd))
                mHolder.adLoader?.let { builder ->
                    builder.forUnifiedNativeAd(NativeAdLoadedListener(mHolder, mHolder, context))
                    builder.forContentAd(AdLoadListener.INSTANCE)
                    builder.withAdListener(AdFailListener())
                    builder.build()?.loadAd(AdRequest.Builder().build())
                }
            }
            3 -> {
                (holder as NewsViewHolder).bind(item)
            }
            4 -> {
                val mHolder = holder as ImageViewHolder
                // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result
                // on disk, so scrolling back loads from cache. imageView!! throws if the layout
                // lacks that view.
                Glide.with(mHolder.itemView.context)
                    .load(item.imgUrl)
                    .placeholder(R.drawable.ic_logo_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mHolder.imageView!!)

                // The two listeners differ only in their first argument: 0 for share and 1 for
                // download.
                mHolder.shareButton?.setOnClickListener(ImageShareDownloadListener(0, holder, item))
                mHolder.downloadButton?.setOnClickListener(ImageShareDownloadListener(1, holder, item))
            }
            5 -> {
                val mHolder = holder as MultiImageViewHolder
                // Pictures are looked up by the item's title, so items with equal titles show the
                // same pictures. The result must be an ArrayList or the cast throws. An empty
                // result leaves the progress bar showing and sets no pager adapter.
                mHolder.images = mHolder.commonViewModel!!.getMultiImagesByTitle(item.title) as ArrayList<MultiImageEntity>
                if (mHolder.images!!.count() > 0) {
                    mHolder.progressBar?.visibility = View.GONE
                    // A new ImageAdapter is made on every bind, so a recycled holder gets a pager
                    // for this item's pictures.
                    val adapter = ImageAdapter(mHolder.context, mHolder.images!!, mHolder.permissions)
                    mHolder.viewPager?.adapter = adapter
                    mHolder.dotsIndicator!!.setViewPager2(mHolder.viewPager!!)
                    adapter.notifyDataSetChanged()
                } else {
                    mHolder.progressBar?.visibility = View.VISIBLE
                }
            }
            6 -> {
                val mHolder = holder as NewsViewHolder2
                mHolder.videoId = item.ytbLink
                mHolder.titleView!!.text = item.site.toString()

                mHolder.titleView.text = item.title
                mHolder.dateView.text = item.date
                // datetime!! throws before the try if the item has no datetime, and only
                // ParseException is caught below.
                val date = item.datetime!!
                val simpleDateFormat = SimpleDateFormat("dd/M/yyyy HH:mm")
                val simpleDateFormatNew = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                // Formatting now and parsing it back drops the seconds, so both times are compared
                // at minute precision. At 14:37:52, now becomes 14:37 and an item stamped 14:30 is
                // seven minutes old. Locale.ENGLISH keeps format and parse consistent on any
                // device locale, and both use the device time zone.
                val date3 =simpleDateFormatNew.format(Date())

                try {
                    // datetime must match "yyyy-MM-dd HH:mm". On a ParseException, description
                    // is emptied, so no earlier item's time is shown.
                    val date2 = simpleDateFormatNew.parse(date)
                    val date4 = simpleDateFormatNew.parse(date3)
                    mHolder.description = mHolder.timeAgo(date2, date4)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    mHolder.description = ""
                }
                mHolder.timeView.text = mHolder.description.toString()
                mHolder.fullNewsView.text = item.fullNews
                // A null or empty logo skips the load. Exceptions thrown while starting the Glide
                // request are printed, and binding goes on.
                if (item.logo != null && item.logo != "") try {
                    Glide.with(mHolder.itemView.context).load(item.logo).placeholder(R.drawable.ic_image_load).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.logoView!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mHolder.shareButton.setOnClickListener(ShareClickListener(holder, item))
                // cueVideo loads the video without starting it. If the holder has no player, the
                // arguments are not evaluated, so a null ytbLink throws only when a player is
                // present.
                mHolder.player?.cueVideo(
                    videoId = item.ytbLink!!,
                    startSeconds = 0f
                )
            }
            // Same steps as type 6, but with VideoViewHolder's timeText and formatTimeAgo,
            // ShareClickListener2 and youTubePlayer. This branch does not fill a full-news view.
            7 -> {
                val mHolder = holder as VideoViewHolder
                mHolder.videoId = item.ytbLink

                mHolder.titleView!!.text = item.site.toString()
                mHolder.titleView.text = item.title
                mHolder.dateView.text = item.date
                val date = item.datetime!!
                val simpleDateFormat = SimpleDateFormat("dd/M/yyyy HH:mm")
                val simpleDateFormatNew = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                val date3 = simpleDateFormatNew.format(Date())

                try {
                    // Same minute-precision comparison as type 6. On a parse failure, timeText
                    // is emptied as for type 6.
                    val date2 = simpleDateFormatNew.parse(date)
                    val date4 = simpleDateFormatNew.parse(date3)
                    mHolder.timeText = mHolder.formatTimeAgo(date2, date4)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    mHolder.timeText = ""
                }
                mHolder.timeView.text = mHolder.timeText.toString()


                if (item.logo != null && item.logo != "") try {
                    Glide.with(mHolder.itemView.context).load(item.logo).placeholder(R.drawable.ic_image_load).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHolder.logoView!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mHolder.shareButton.setOnClickListener(ShareClickListener2(holder, item))
                mHolder.youTubePlayer?.cueVideo(
                    videoId = item.ytbLink!!,
                    startSeconds = 0f
                )
            }
            8 -> {
                val mHolder = holder as FullVideoViewHolder
                // Each holder has its own titleView and playerView, found in its init, so a
                // prefetched video card does not take over the one on screen.
                mHolder.titleView!!.text = "${item.title}"
                // ytbLink!! throws if the item has no link, so type 8 items must carry one.
                mHolder.videoUrl = item.ytbLink!!

                // The buffer durations are a minimum of 5000 ms, a maximum of 5000 ms, 1500 ms
                // before first playback and 5000 ms after a rebuffer. With
                // prioritizeTimeOverSizeThresholds, these time limits win over byte limits.
                if (mHolder.player == null){
                    val allocator = com.google.android.exoplayer2.upstream.DefaultAllocator(true, 16)
                    // Build the player only once per holder; later binds of a recycled holder
                    // reuse it and only swap the media source below.
                    // 2.14 requires minBufferMs >= bufferForPlaybackAfterRebufferMs, so min is 5000 (was 3000).
                    val loadControl = com.google.android.exoplayer2.DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(5000, 5000, 1500, 5000).setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(true).build()
                    val bandwidthMeter = com.google.android.exoplayer2.upstream.DefaultBandwidthMeter()
                    val trackSelectionFactory = com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory()
                    val trackSelector = com.google.android.exoplayer2.trackselection.DefaultTrackSelector(trackSelectionFactory)
                    val renderersFactory = com.google.android.exoplayer2.DefaultRenderersFactory(mHolder.itemView.context)
                    mHolder.player = SimpleExoPlayer.Builder(mHolder.itemView.context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build()
                    // playerListener!! means the holder must have its listener before its first
                    // bind.
                    mHolder.player?.addListener(mHolder.playerListener!!)
                    mHolder.playerView?.player = mHolder.player
                    // volumeOn is read through the FullVideoViewHolder class, so one value,
                    // defaulting to false, is shared by all video holders and refreshed whenever a
                    // new player is built. preferences!! throws if it was never set.
                    FullVideoViewHolder.volumeOn = FullVideoViewHolder.preferences!!.getBoolean("VOLUME_SETTINGS", false)
                    mHolder.toggleVolume()
                }

                // Update video link
                val videoUrl = mHolder.videoUrl
                // A new progressive media source is built on each bind, and prepare replaces
                // whatever the player held, so a recycled holder switches to this item's video.
                // playWhenReady requests playback on every bind, and playback starts once 1500 ms
                // is buffered. The user agent is built from the app_name string.
                if (videoUrl != null) {
                    val videoUri = Uri.parse(videoUrl)
                    val bandwidthMeter = com.google.android.exoplayer2.upstream.DefaultBandwidthMeter()
                    val dataSourceFactory = com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
                        mHolder.itemView.context,
                        com.google.android.exoplayer2.util.Util.getUserAgent(mHolder.itemView.context, holder.itemView.context.getString(R.string.app_name)),
                        bandwidthMeter
                    )
                    val fullMediaSource = com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory, com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()).createMediaSource(videoUri)
                    mHolder.player!!.prepare(fullMediaSource)
                    mHolder.player!!.playWhenReady = true
                }

                // The buttons are looked up again on each bind. Share calls listener.onItemLoaded
                // and download calls listener.onItemFailed, both with the bound item. listener is
                // a val that already passed the !! check when this holder was created, so these
                // calls see it non-null.
                val shareButton: ImageButton? = mHolder.itemView.findViewById(ViewIds.share)
                shareButton?.setOnClickListener{
                    listener!!.onItemLoaded(item)
                }
                val downloadButton: ImageButton? = mHolder.itemView.findViewById(ViewIds.download)
                downloadButton?.setOnClickListener{
                    listener!!.onItemFailed(item)
                }
            }
            else -> {
                (holder as NewsViewHolder).bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is fetched from the activity on each call, while type 2 inflates through
        // parent.context instead. Types 1, 3 and unlisted values all inflate activity_news_page
        // into a NewsViewHolder.
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        when (viewType) {
            1 -> {
                val itemView = inflater!!.inflate(R.layout.activity_news_page, parent, false)
                return NewsViewHolder(itemView, db, permissions, activity)
            }
            2 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_ads_trending, parent, false)
                return NativeAdViewHolder(itemView)
            }
            3 -> {
                val itemView = inflater!!.inflate(R.layout.activity_news_page, parent, false)
                return NewsViewHolder(itemView, db, permissions, activity)
            }
            4 -> {
                val itemView = inflater!!.inflate(R.layout.custome_image_layout, parent, false)
                return ImageViewHolder(itemView, permissions)
            }

            5 -> {
                val itemView = inflater!!.inflate(R.layout.multi_image_layout, parent, false)
                return MultiImageViewHolder(itemView, db, activity, permissions)
            }

            6 -> {
                val itemView = inflater!!.inflate(R.layout.ytb_news_with_video_layout, parent, false)
                // Both YouTube holder types require a non-null lifecycle.
                return NewsViewHolder2(itemView, lifecycle!!)
            }

            7 -> {
                val itemView = inflater!!.inflate(R.layout.ytb_ful_video_layout, parent, false)
                return VideoViewHolder(itemView, lifecycle!!)
            }

            8 -> {
                val itemView = inflater!!.inflate(R.layout.player_view, parent, false)
                // listener!! makes a null listener fail here, so an adapter that shows type 8
                // items needs one.
                return FullVideoViewHolder(itemView, player, db, listener!!)
            }
            else -> {
                val itemView = inflater!!.inflate(R.layout.activity_news_page, parent, false)
                return NewsViewHolder(itemView, db, permissions, activity)
            }
        }
    }

    /**
     * Counts the shared items list, which updateData refills in place.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
