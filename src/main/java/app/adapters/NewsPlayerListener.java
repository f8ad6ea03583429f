package app.adapters;

import a.b.a.a.b.YouTubePlayer;
import a.b.a.a.b.h.AbstractYouTubePlayerListener;

import l.p.c.Intrinsics;

public final class NewsPlayerListener extends AbstractYouTubePlayerListener {

    public final NewsViewHolder2 holder;

    public NewsPlayerListener(NewsViewHolder2 holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void b(YouTubePlayer youTubePlayer) {

        if (youTubePlayer == null)
            Intrinsics.a("youTubePlayer");

        holder.player = youTubePlayer;

        if (holder.player == null) {
            throw new NullPointerException();
        }
        if (holder.videoId == null) {
            throw new NullPointerException();
        }
        holder.player.b(holder.videoId, 0);
    }

}
