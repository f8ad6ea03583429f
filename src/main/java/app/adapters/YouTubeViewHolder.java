/*
 * Holds a live-video row with an embedded YouTube player, a title, a thumbnail and a full-screen
 * button. The constructor ties the player view to the lifecycle and attaches a VideoReadyListener.
 * bind then records the item's url as videoId, fills the title and thumbnail, and wires the
 * button. If the player is already ready, bind cues the new video itself; otherwise the listener
 * cues videoId once ready, so the latest bound url is used either way.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.model.LiveVideoController;

import com.belnotor.android.R;
import com.belnotor.android.controller.AppController;
import com.belnotor.android.ui.categories.livevideo.FullScreenActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class YouTubeViewHolder extends RecyclerView.ViewHolder {

    public YouTubePlayerView playerView;
    public String videoId;
    public TextView titleView;
    public YouTubePlayer youTubePlayer;
    public ImageView thumbnailView;
    public ImageButton fullScreenButton;

    public YouTubeViewHolder(View itemView, Lifecycle lifecycle) {
        super(itemView);

        if (itemView == null)
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        if (lifecycle == null)
            Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");

        playerView = itemView.findViewById(R.id.youtube_player_view);
        titleView = itemView.findViewById(R.id.txtTitle);
        thumbnailView = itemView.findViewById(R.id.imgIcon);
        fullScreenButton = itemView.findViewById(R.id.fullScreen);

        // Only the player view is required at construction; the title view is checked later, in
        // bind.
        if (playerView == null) {
            throw new NullPointerException();
        }

        lifecycle.addObserver(playerView);
        playerView.addYouTubePlayerListener(new VideoReadyListener(this));

    }

    /**
     * Must receive a non-null item; a null one throws before any view changes.
     */
    public final void bind(LiveVideoController item) {

        if (item == null) {
            throw new NullPointerException();
        }

        // Set first, so a player that becomes ready later cues this item's video.
        videoId = item.url;

        if (titleView == null) {
            throw new NullPointerException();
        } else {
            // String.valueOf shows a null site as the text "null" instead of throwing.
            titleView.setText(String.valueOf(item.site));
        }

        if (fullScreenButton != null) {
            // Each bind replaces the listener, so the button always opens the item that was bound
            // last.
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    View view1 = itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view1, "itemView");
                    Context context = view1.getContext();
                    Intent intent = new Intent(context, FullScreenActivity.class);
                    // FullScreenActivity receives the url under the key "vdoId".
                    intent.putExtra("vdoId", item.url);
                    View view2 = itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                    view2.getContext().startActivity(intent);

                    AppController appController = AppController.Companion.a();

                    if (appController == null) {
                        throw new NullPointerException();
                    }

                    // Called only after the full-screen activity has been started.
                    appController.a("live_tv", "full_size_click");
                }
            });
        }

        View view = itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        RequestBuilder<Drawable> glideRequest = Glide.with(view.getContext())
                .load(item.logo)
                .placeholder(R.drawable.ic_image_load);

        // Caches both the original and the transformed image on disk, and shows the placeholder
        // until the logo loads.
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbnailView);

        // Before the player is ready there is nothing to cue; VideoReadyListener will cue videoId
        // instead.
        if (youTubePlayer == null)
            return;


        if (youTubePlayer == null) {
            throw new NullPointerException();
        }

        if (item.url == null) {
            throw new NullPointerException();
        }

        youTubePlayer.cueVideo(item.url, 0);

    }

}
