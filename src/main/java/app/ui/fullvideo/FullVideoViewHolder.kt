/*
 * A RecyclerView holder for a full-screen video card that finds the card's player view, spinner,
 * volume toggle and title, and reacts to the host's pause and destroy signals from
 * CommonViewModel. When a player is given PlayerListener, its state changes reach this holder's
 * views through ViewRegistry, which shows or hides the buffering spinner and keeps the screen on.
 * The volume toggle flips the shared volumeOn flag. toggleVolume then applies that flag to the
 * player, to audio focus and to stored preferences. player must be non-null whenever toggleVolume
 * runs, since it is dereferenced without a check.
 */
package app.ui.fullvideo

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.PlaybackParameters
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemListener
import app.news.sync.CommonViewModel
import com.google.android.exoplayer2.ui.PlayerView as SimpleExoPlayerView
import com.belnotor.android.R
import androidx.appcompat.app.AppCompatDelegate

/**
 * All companion fields are shared by every instance, so each new holder's init overwrites the
 * services that earlier holders read. Views and the player listener belong to each holder.
 */
class FullVideoViewHolder(view: View, var player: SimpleExoPlayer?, val mainViewModel: CommonViewModel, fullvideo: ItemListener) : RecyclerView.ViewHolder(view) {
    var videoUrl: String = ""
    /**
     * The same listener instance must be passed to requestAudioFocus and abandonAudioFocus,
     * because AudioManager matches focus requests by listener; it is only assigned at the end of
     * init.
     */
    var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    val viewRegistry: ViewRegistry = ViewRegistry()
    var playerView: SimpleExoPlayerView? = null
    var spinner: ProgressBar? = null
    var volumeToggle: ToggleButton? = null
    var playerListener: PlayerListener? = null
    var titleView: TextView? = null

    companion object {
        @JvmField
        var volumeOn = false
        /**
         * Read only in init, so changing it affects holders created afterwards, not existing ones.
         */
        var controllerHidden = false
        var audioManager: AudioManager? = null
        var preferences: SharedPreferences? = null
        /**
         * Only writes the flag; the player's volume and the toggle's checked state stay as they
         * are until toggleVolume runs.
         */
        fun setVolumeOn(onOff: Boolean) {
            volumeOn = onOff
        }
    }

    /**
     * One object used by every holder; it copies each emitted value into volumeOn and throws on a
     * null value because of the non-null assertion.
     */
    object VolumeObserver : Observer<Boolean> {
        override fun onChanged(value: Boolean?) {
            setVolumeOn(value!!)
        }
    }

    inner class ViewRegistry {
        fun getSpinner(): ProgressBar? {
            return spinner
        }

        fun getPlayerView(): SimpleExoPlayerView? {
            return playerView
        }
    }

    /**
     * Only onPlayerStateChanged acts on its input; the listener must be added to a player for the
     * player callbacks to arrive, and the destroy branch in init removes it.
     */
    inner class PlayerListener : View.OnClickListener, SeekBar.OnSeekBarChangeListener, Player.EventListener {
        override fun onClick(v: View?) {
            when (v?.id) {
            }
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onSeekProcessed() {
        }

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        }

        override fun onPositionDiscontinuity(i: Int) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        }

        override fun onShuffleModeEnabledChanged(z: Boolean) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onPlayerError(error: ExoPlaybackException) {
        }

        override fun onRepeatModeChanged(i: Int) {
        }

        /**
         * Only i is read. Ready and buffering both hide the controller and keep the screen on,
         * while any state outside the four named ones hides the spinner.
         */
        override fun onPlayerStateChanged(z: Boolean, i: Int) {
            when (i) {
                1, 4 -> /* idle, ended */ {
                }
                3 -> /* ready */ {
                    // These getters return this holder's views, so a player's callbacks reach
                    // the card whose listener it was given.
                    viewRegistry.getPlayerView()!!.hideController()
                    viewRegistry.getSpinner()!!.setVisibility(View.GONE)
                    viewRegistry.getPlayerView()!!.keepScreenOn = true
                }
                // On the first buffering report the spinner is shown and the controller hidden;
                // while the spinner stays visible, later reports only reassert it, so a controller
                // the user opened meanwhile is not hidden again.
                2 -> /* buffering */
                    if (viewRegistry.getSpinner()!!.getVisibility() != View.VISIBLE) {
                        viewRegistry.getPlayerView()!!.hideController()
                        viewRegistry.getSpinner()!!.setVisibility(View.VISIBLE)
                        viewRegistry.getPlayerView()!!.keepScreenOn = true
                    } else {
                        viewRegistry.getSpinner()!!.setVisibility(View.VISIBLE)
                    }
                else ->
                    viewRegistry.getSpinner()!!.setVisibility(View.GONE)
            }
        }

    }

    init {
        videoUrl = ""
        playerView = view.findViewById<View>(R.id.videoFullScreenPlayer) as SimpleExoPlayerView?
        spinner = view.findViewById<View>(R.id.spinnerVideoDetails) as ProgressBar?
        volumeToggle = view.findViewById<View>(R.id.imageViewVolume) as ToggleButton?
        val imgShare = view.findViewById<View>(R.id.share) as ImageView?
        val imgDownload = view.findViewById<View>(R.id.download) as ImageView?
        titleView = view.findViewById<View>(R.id.title) as TextView?
        playerView!!.setUseController(!controllerHidden)
        // Controls shown by a tap hide again after 1500 ms.
        playerView!!.setControllerShowTimeoutMs(1500)
        playerView!!.hideController()
        // These preferences hold the VOLUME_SETTINGS flag that toggleVolume writes.
        preferences = view.context.getSharedPreferences("CUSTOM_VIDEO_PLAYER", Context.MODE_PRIVATE)
        audioManager = view.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        playerListener = PlayerListener()
        volumeToggle!!.setOnClickListener(playerListener)

        // Each tap inverts the shared flag, so every holder sees the new value, then applies it to
        // this holder's player and toggle.
        volumeToggle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                volumeOn = !volumeOn
                toggleVolume()
            }
        })
        // The cast requires the item view's context to be a LifecycleOwner such as an activity,
        // otherwise a ClassCastException is thrown; LiveData drops the observer when that owner is
        // destroyed.
        mainViewModel.getStatus().observe(itemView.context as LifecycleOwner, androidx.lifecycle.Observer { str ->
            if (str.equals("onPauseCalled")) {
                pausePlayback()
            } else if (str.equals("onDestroyCalled") && player != null) {
                // Focus is given up and the listener removed before release, and player is nulled
                // afterwards, so a repeated destroy signal fails the null check and pausePlayback
                // does nothing.
                audioManager!!.abandonAudioFocus(focusListener)
                player!!.removeListener(playerListener!!)
                player!!.release()
                player = null
            }
        })

        // Because the observer is one shared object, holders with the same LifecycleOwner share a
        // single registration, and LiveData throws if it is added under a different owner.
        mainViewModel.getVolumeLiveData().observe(itemView.context as LifecycleOwner, VolumeObserver)

        // Pause on any kind of audio focus loss
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS
            ) {
                // Only pauses; regaining focus does not resume playback.
                pausePlayback()
            }
        }
    }

    fun toggleVolume() {
        // The toggle follows the flag rather than its own click state, so it matches values set
        // through setVolumeOn or by other holders.
        volumeToggle!!.isChecked = volumeOn
        if (!volumeOn) {
            // Muting gives up focus so other apps can play; unmuting requests lasting focus on the
            // music stream, and a later loss pauses through focusListener.
            player!!.volume = 0f
            audioManager!!.abandonAudioFocus(focusListener)
        } else {
            player!!.volume = 1f
            audioManager!!.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the UI thread does not block.
        val editor = preferences!!.edit()
        editor.putBoolean("VOLUME_SETTINGS", volumeOn)
        editor.apply()
    }

    fun pausePlayback() {
        if (player != null) {
            // Clearing playWhenReady pauses without releasing the player or losing its position,
            // so playback can resume later.
            player!!.playWhenReady = false
        }
    }

}
