package app.adapters;

import a.b.a.a.b.YouTubePlayer;
import a.b.a.a.b.h.AbstractYouTubePlayerListener;

import l.p.c.Intrinsics;

public final class VideoReadyListener extends AbstractYouTubePlayerListener {

    public final YouTubeViewHolder holder;

    public VideoReadyListener(YouTubeViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void b(YouTubePlayer initializedYouTubePlayer) {

        if (initializedYouTubePlayer == null)
            Intrinsics.a("initializedYouTubePlayer");

        holder.youTubePlayer = initializedYouTubePlayer;
        if (holder.youTubePlayer != null) {
            if (holder.videoId == null) {
                throw new NullPointerException();
            }

            holder.youTubePlayer.b(holder.videoId, 0);
        }

    }

}
