/*
 * Reads the required "vdoId" extra into videoId and then sets up the player. The YouTubePlayerView
 * is registered as an observer of this activity's lifecycle. A FullScreenPlayerListener built on
 * this activity receives the player's events, and the picture-in-picture button sends its clicks
 * to PipClickListener.
 */
package com.belnotor.android.ui.categories.livevideo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.livevideo.player.FullScreenPlayerListener
import app.livevideo.player.PipClickListener
import com.belnotor.android.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Plays one live channel, the video id given as extra "vdoId", on the whole screen, with a button
 * for picture-in-picture.
 */
class FullScreenActivity : AppCompatActivity() {

    lateinit var videoId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen)
        // Because of the !!, starting this activity without a "vdoId" extra fails right here with
        // a NullPointerException.
        videoId = intent.getStringExtra("vdoId")!!

        val playerView: YouTubePlayerView = findViewById(R.id.youtube_player_view)
        lifecycle.addObserver(playerView)
        playerView.addYouTubePlayerListener(FullScreenPlayerListener(this))
        findViewById<android.view.View>(R.id.pip_btn).setOnClickListener(PipClickListener(this))
    }
}
