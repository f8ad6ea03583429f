/*
 * When a live-video row's player is ready, stores it on the holder and cues the video id that bind
 * last stored there.
 */
package app.adapters;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import kotlin.jvm.internal.Intrinsics;

public final class VideoReadyListener extends AbstractYouTubePlayerListener {

    public final YouTubeViewHolder holder;

    public VideoReadyListener(YouTubeViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onReady(YouTubePlayer initializedYouTubePlayer) {

        if (initializedYouTubePlayer == null)
            Intrinsics.checkParameterIsNotNull(initializedYouTubePlayer, "initializedYouTubePlayer");

        // Stored so later bind calls can cue new videos on the same player directly.
        holder.youTubePlayer = initializedYouTubePlayer;
        // The video is cued only when a player was stored; a null videoId at this point throws.
        if (holder.youTubePlayer != null) {
            if (holder.videoId == null) {
                throw new NullPointerException();
            }

            holder.youTubePlayer.cueVideo(holder.videoId, 0);
        }

    }

}
