/*
 * On a click, builds a plain-text share message from the model's title and video id and opens the
 * system share chooser from the row's context. It then calls a() on the AppController instance
 * with a category and an event name.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.news.model.TrendingEntity;

import com.belnotor.android.controller.AppController;

import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {

    public final NewsViewHolder2 holder;
    public final TrendingEntity model;

    public ShareClickListener(NewsViewHolder2 holder, TrendingEntity model) {

        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Puts the title, a watch link made by appending ytbLink to the YouTube watch address, a
        // credit line and an app invitation with its link on separate lines.
        share.putExtra(Intent.EXTRA_TEXT, model.title +
                "... " + "\n" +
                "link :https://www.youtube.com/watch?v=" +
                model.ytbLink +
                " " + "\n" +
                "via Daily Brief " + "\n" +
                "செயலியை பெற : " + "\n" + "http://dailybrief.example/app"
        );

        View view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        view.getContext().startActivity(Intent.createChooser(share, "Share Via..."));


        AppController appController = AppController.Companion.a();

        // Fails if the controller instance is unavailable, at which point the chooser has already
        // been opened.
        if (appController == null) {
            throw new NullPointerException();
        }

        appController.a("news_with_video", "news_with_video_share");

    }

}
