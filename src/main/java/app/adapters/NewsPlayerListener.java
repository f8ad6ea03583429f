/*
 * Once the YouTube player inside a news row is ready, stores it on the holder and cues that
 * holder's video at zero seconds, loading it without starting playback.
 */
package app.adapters;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import kotlin.jvm.internal.Intrinsics;

public final class NewsPlayerListener extends AbstractYouTubePlayerListener {

    public final NewsViewHolder2 holder;

    public NewsPlayerListener(NewsViewHolder2 holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {

        if (youTubePlayer == null)
            Intrinsics.checkParameterIsNotNull(youTubePlayer, "youTubePlayer");

        // Stored so later code on the holder can reach the same ready player.
        holder.player = youTubePlayer;

        if (holder.player == null) {
            throw new NullPointerException();
        }
        // The holder's videoId must be set before the player becomes ready; otherwise this throws.
        if (holder.videoId == null) {
            throw new NullPointerException();
        }
        holder.player.cueVideo(holder.videoId, 0);
    }

}
