/*
 * Holds a news row with an embedded YouTube player and title, date, time, full text, logo and
 * share views. The constructor binds the player view to the given lifecycle and attaches a
 * NewsPlayerListener. When the player is ready, that listener fills in player and cues videoId, so
 * videoId has to be set before then. timeAgo turns the gap between two dates into a short relative
 * label.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.belnotor.android.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.lifecycle.Lifecycle;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class NewsViewHolder2 extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView dateView;
    public TextView timeView;
    public TextView fullNewsView;
    /**
     * Becomes an empty string once the player listener has been attached in the constructor.
     */
    public String description;
    public ImageView logoView;
    public ImageButton shareButton;
    public YouTubePlayerView playerView;
    public Lifecycle lifecycle;
    /**
     * Read by NewsPlayerListener when the player becomes ready, so it must be non-null by then.
     */
    public String videoId;
    /**
     * Null until the player is ready; NewsPlayerListener sets it.
     */
    public YouTubePlayer player;

    public NewsViewHolder2(View itemview, Lifecycle lifecycle) {
        super(itemview);

        if (itemview == null) {
            Intrinsics.checkParameterIsNotNull(itemview, "itemview");
        }
        if (lifecycle == null) {
            Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        }

        this.lifecycle = lifecycle;
        playerView = itemView.findViewById(R.id.youtube_player_view);

        if (lifecycle == null) {
            throw new NullPointerException();
        } else if (playerView == null) {
            throw new NullPointerException();
        }
        // Registering the player view as a lifecycle observer lets it follow the screen's
        // lifecycle events.
        lifecycle.addObserver(playerView);
        View findViewById = itemView.findViewById(R.id.title);
        // Each lookup is checked, so a missing view id fails here with the id named, instead of
        // failing later during binding.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.title)");
        titleView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.date);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.date)");
        dateView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.time)");
        timeView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.fullNews);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.fullNews)");
        fullNewsView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.news_logo);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.news_logo)");
        logoView = (ImageView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.share);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.share)");
        shareButton = (ImageButton) findViewById6;
        if (playerView != null) {
            playerView.addYouTubePlayerListener(new NewsPlayerListener(this));
            description = "";
        } else {
            throw new NullPointerException();
        }

    }

    /**
     * Splits endDate minus startDate into whole days, hours, minutes and seconds by repeated
     * division and remainder, then reports only the largest nonzero unit among days, hours and
     * minutes. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second and returns
     * "1 day ago", while 7,200,000 ms returns "2 hours ago". A gap under one minute, or an endDate
     * before startDate, leaves every unit at zero or below and returns an empty string.
     */
    public final String timeAgo(Date startDate, Date endDate) {

        if (startDate == null) {
            Intrinsics.checkParameterIsNotNull(startDate, "startDate");
        }
        if (endDate == null) {
            Intrinsics.checkParameterIsNotNull(endDate, "endDate");
        }

        String timeStamp = "";
        long different = endDate.getTime() - startDate.getTime();

        String startDate1 = "startDate : " + startDate;
        System.out.println(startDate1);
        String endDate1 = "endDate : " + endDate;
        System.out.println(endDate1);
        String getTime = "different : " + different;
        System.out.println(getTime);
        long secondsInMilli = 1000L;
        long minutesInMilli = secondsInMilli * 60L;
        long hoursInMilli = minutesInMilli * 60L;
        long daysInMilli = hoursInMilli * 24L;
        // Each remainder carries down, so each smaller unit holds only the time the larger units
        // did not take.
        Long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        Long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        Long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        Long secondsInMilli1 = different / secondsInMilli;

        if (elapsedDays > 0) {
            if (elapsedDays == 1) {
                timeStamp = elapsedDays + " day ago";
            } else {
                timeStamp = elapsedDays + " days ago";
            }
        } else if (elapsedHours > 0) {
            if (elapsedHours == 1) {
                timeStamp = elapsedHours + " hour ago";
            } else {
                timeStamp = elapsedHours + " hours ago";
            }
        } else if (elapsedMinutes > 0) {
            timeStamp = elapsedMinutes + " minutes ago";
        }

        // Prints the full breakdown, seconds included, to standard output; seconds never appear in
        // the returned label.
        System.out.printf("%d days, %d hours, %d minutes ago, %d seconds%n",
                elapsedDays,
                elapsedHours, elapsedMinutes, secondsInMilli1);

        return timeStamp;

    }

}
