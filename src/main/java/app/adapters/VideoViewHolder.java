/*
 * Keeps the views of one video row and the player that plays in it. The constructor finds the
 * row's views, registers the player view as an observer of the given lifecycle and attaches a
 * VideoReadyListener2, which later puts the ready player into youTubePlayer and cues videoId.
 * formatTimeAgo turns the gap between two dates into a short relative label and prints each unit
 * to standard output.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotor.android.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Null until the player view reports ready; VideoReadyListener2 sets it.
	 */
	public com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer;
	/**
	 * Must be set before the player becomes ready, since the ready callback cues it and throws if
	 * it is null.
	 */
	public String videoId;
	public androidx.lifecycle.Lifecycle lifecycle;
    public YouTubePlayerView playerView;
    public TextView titleView;
    public TextView dateView;
    public TextView timeView;
    public ImageView logoView;
    public ImageButton shareButton;
	public String timeText;

	public VideoViewHolder( View view,  androidx.lifecycle.Lifecycle lifecycle) {
		super(view);
		View e_2 = view; // the holder's itemView, under its decompiled name
		if(view == null) {
			Intrinsics.checkParameterIsNotNull(view, "itemview");
			throw null;
		}

		if(lifecycle == null) {
			Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
			throw null;
		}

		this.lifecycle = lifecycle;
		this.playerView = e_2.findViewById(R.id.youtube_player_view);

		YouTubePlayerView observedPlayer = this.playerView;
		if (observedPlayer == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		// As an observer, the player view receives the host screen's lifecycle events, so it
		// follows that lifecycle rather than the row's.
		this.lifecycle.addObserver(observedPlayer);
		View found = e_2.findViewById(com.karumi.dexter.R.id.title);
		Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.title)");
		this.titleView = (TextView)found;
		found = e_2.findViewById(R.id.date);
		Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.date)");
		this.dateView = (TextView)found;
		found = e_2.findViewById(com.karumi.dexter.R.id.time);
		Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.time)");
		this.timeView = (TextView)found;
		found = e_2.findViewById(R.id.news_logo);
		Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.news_logo)");
		this.logoView = (ImageView)found;
		found = e_2.findViewById(R.id.share);
		Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(R.id.share)");
		this.shareButton = (ImageButton)found;
		YouTubePlayerView player = this.playerView;
		if (player == null) {
			Intrinsics.throwNpe();
			throw null;
		}

		// The listener holds this holder, so the ready player and the cued video belong to this
		// row.
		player.addYouTubePlayerListener(new VideoReadyListener2(this));
		this.timeText = "";
	}

   /**
    * Chooses the largest whole unit of endDate minus startDate: days, else hours, else minutes,
    * else an empty string; integer division drops partial units. Example: 90,061,000 ms is 1 day,
    * 1 hour, 1 minute and 1 second and returns "1 day ago"; 7,200,000 ms returns "2 hours ago";
    * 45,000 ms returns "". A negative gap, where endDate is earlier, leaves every unit at zero or
    * below and also returns "".
    */
   public final String formatTimeAgo( Date startDate,  Date endDate) {
      if (startDate == null) {
         Intrinsics.checkParameterIsNotNull(startDate, "startDate");
         throw null;
      } else if (endDate == null) {
         Intrinsics.checkParameterIsNotNull(endDate, "endDate");
         throw null;
      } else {
         long difference = endDate.getTime() - startDate.getTime();

         StringBuilder builder = new StringBuilder();
         builder.append("startDate : ");
         builder.append(startDate);
         Object message = builder.toString();
         System.out.println(message);
         builder = new StringBuilder();
         builder.append("endDate : ");
         builder.append(endDate);
         message = builder.toString();
         System.out.println(message);
         builder = new StringBuilder();
         builder.append("different : ");
         builder.append(difference);
         message = builder.toString();
         System.out.println(message);
         // The float and double casts do not change these sizes: 86,400,000, 3,600,000, 60,000 and
         // 1,000 are all exact in float.
         long dayMillis = (long)((double)86400000.0F);
         long days = difference / (long)86400000.0F;
         // remainder carries what is left after whole days into the hour step, and after whole
         // hours into the minute and second steps.
         long remainder = difference % dayMillis;
         long hourMillis = (long)((double)3600000.0F);
         long hours = remainder / hourMillis;
         remainder %= hourMillis;
         long minuteMillis = (long)((double)60000.0F);
         long minutes = remainder / minuteMillis;
         long seconds = remainder % minuteMillis / (long)1000.0F;
         String result;
         if (days > 0L) {
            if (days == 1L) {
               builder = new StringBuilder();
               builder.append(days);
               builder.append(" day ago");
               result = builder.toString();
            } else {
               builder = new StringBuilder();
               builder.append(days);
               builder.append(" days ago");
               result = builder.toString();
            }
         } else if (hours > 0L) {
            if (hours == 1L) {
               builder = new StringBuilder();
               builder.append(hours);
               builder.append(" hour ago");
               result = builder.toString();
            } else {
               builder = new StringBuilder();
               builder.append(hours);
               builder.append(" hours ago");
               result = builder.toString();
            }
         } else if (minutes > 0L) {
            builder = new StringBuilder();
            builder.append(minutes);
            builder.append(" minutes ago");
            result = builder.toString();
         } else {
            result = "";
         }

         // Seconds are only printed here; the returned label never goes below minutes.
         Object[] args = new Object[]{days, hours, minutes, seconds};
         String format = "%d days, %d hours, %d minutes ago, %d seconds%n";
         PrintStream out = System.out;
         out.printf(format, Arrays.copyOf(args, args.length));
         return result;
      }
   }
}
