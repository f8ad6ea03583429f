/*
 * Loads the full-screen activity's video into a YouTube player once the player reports it is
 * ready. The activity's lifecycle is passed to the library so it can decide whether to load the
 * video or only cue it.
 */
package app.livevideo.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.belnotor.android.ui.categories.livevideo.FullScreenActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenPlayerListener extends AbstractYouTubePlayerListener {
    public final FullScreenActivity activity;
    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        if (youTubePlayer == null) {
            Intrinsics.checkParameterIsNotNull(youTubePlayer, "youTubePlayer");
            throw null;
        }
        Lifecycle lifecycle = activity.getLifecycle();
        Intrinsics.checkExpressionValueIsNotNull(lifecycle, "lifecycle");
        String videoId = activity.videoId;
        // If videoId was never assigned, the activity has not been set up for playback, and an
        // exception is thrown instead of loading.
        if (videoId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoId");
            throw null;
        }
        // The cast assumes the activity's lifecycle is a LifecycleRegistry; any other Lifecycle
        // type would raise ClassCastException here.
        LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) lifecycle;
        boolean isResumed = (lifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED);
        // Playback starts at 0.0 seconds, so each time the player becomes ready the video begins
        // from the start.
        YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, lifecycleRegistry, videoId, 0.0f);
    }

    public FullScreenPlayerListener(FullScreenActivity activity) {
        super();
        this.activity = activity;
    }
}
