/*
 * Shares one video item as plain text when its row is clicked. It builds a SEND intent from the
 * item's title, a YouTube watch link made from ytbLink and a fixed trailer, then opens the system
 * chooser from the holder's view context and logs an analytics event through the AppController
 * singleton.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.news.model.TrendingEntity;

import com.belnotor.android.controller.AppController;

import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener2 implements View.OnClickListener {
   public final VideoViewHolder holder;
   public final TrendingEntity item;

   public ShareClickListener2( VideoViewHolder holder,  TrendingEntity item) {
      this.holder = holder;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.TEXT", this.item.title + "... \nlink :https://www.youtube.com/watch?v=" + this.item.ytbLink + " \nvia Daily Bulletin \n\u0b9a\u0bc6\u0baf\u0bb2\u0bbf\u0baf\u0bc8 \u0baa\u0bc6\u0bb1 : \nhttp://bit.ly/daily-bulletin");
      View itemView = this.holder.itemView;
      Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
      itemView.getContext().startActivity(Intent.createChooser(intent, "Share Via..."));
      // startActivity returns at once, so this event is recorded whenever the chooser opens,
      // whether or not anything is shared; a missing controller instance throws.
      AppController controller = AppController.Companion.getInstance();
      if (controller == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      controller.trackEvent("Full_video", "ytb_full_video");
   }
}
