package app.adapters;

import l.p.c.Intrinsics;

public final class VideoReadyListener2 extends a.b.a.a.b.h.a_2 {
   public final VideoViewHolder holder;

   public VideoReadyListener2( VideoViewHolder holder) {
      super();
      this.holder = holder;
   }

   @Override
   public void b( a.b.a.a.b.f youTubePlayer) {
      if (youTubePlayer != null) {
    	  // The player is kept on the holder so later code can reach it through the holder.
    	  this.holder.youTubePlayer  = youTubePlayer;
    	  // videoId is read when this callback runs, not when the listener is built.
    	  String videoId = this.holder.videoId;
    	  if (videoId == null) {
    		  Intrinsics.a();
    		  throw null;
    	  }
    	  this.holder.youTubePlayer.b(videoId, 0);
      } else {
         Intrinsics.a("youTubePlayer");
         throw null;
      }
   }
}
