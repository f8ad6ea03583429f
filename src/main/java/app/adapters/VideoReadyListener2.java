/*
 * When the player view reports it is ready, stores the player on the row's VideoViewHolder and
 * cues that holder's videoId from second 0, which loads it without starting playback.
 */
package app.adapters;

import kotlin.jvm.internal.Intrinsics;

public final class VideoReadyListener2 extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {
   public final VideoViewHolder holder;

   public VideoReadyListener2( VideoViewHolder holder) {
      super();
      this.holder = holder;
   }

   @Override
   public void onReady( com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer) {
      if (youTubePlayer != null) {
    	  this.holder.youTubePlayer  = youTubePlayer;
    	  // videoId must be set before the player becomes ready; a null id throws here.
    	  String videoId = this.holder.videoId;
    	  if (videoId == null) {
    		  Intrinsics.throwNpe();
    		  throw null;
    	  }
    	  this.holder.youTubePlayer.cueVideo(videoId, 0);
      } else {
         Intrinsics.checkParameterIsNotNull(youTubePlayer, "youTubePlayer");
         throw null;
      }
   }
}
