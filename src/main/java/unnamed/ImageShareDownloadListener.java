/*
 * Handles a click on a single image by saving it for sharing (mode 0) or downloading (mode 1)
 * through the holder's SaveImageTask, then logging an analytics event. The holder and item are
 * stored as Object and cast on each click, so they must be an ImageViewHolder and a
 * TrendingEntity.
 */
package unnamed;

import com.belnotor.android.controller.AppController;

import app.adapters.ImageViewHolder;
import app.news.model.TrendingEntity;

public final class ImageShareDownloadListener implements android.view.View.OnClickListener {
    // 0 shares the image, 1 downloads it
    public final int mode;
    public final Object holder;
    public final Object item;

    @Override
    public final void onClick(android.view.View view) {
        int mode = this.mode;

        AppController controller;

        if (mode != 0) {
            if (mode != 1) {
                // Any mode other than 0 or 1 throws a NullPointerException, because throwing null
                // does so.
                throw null;
            } else {
                // The save task starts only when permission is granted, but the event below is
                // logged either way.
                if (((ImageViewHolder)this.holder).permissions.isGranted()) {
                    ((ImageViewHolder)this.holder).new SaveImageTask(((ImageViewHolder)this.holder).itemView, (TrendingEntity)this.item, "download").execute(new String[0]);
                }

                controller = AppController.Companion.getInstance();
                controller.logEvent("readmore_action", "cus_img_download");
            }
        } else {
            if (((ImageViewHolder)this.holder).permissions.isGranted()) {
                ((ImageViewHolder)this.holder).new SaveImageTask(((ImageViewHolder)this.holder).itemView, (TrendingEntity)this.item, "share").execute(new String[0]);
            }

            controller = AppController.Companion.getInstance();
            controller.logEvent("readmore_action", "cus_img_share");
        }
    }

    /**
     * Nothing is checked here, so a wrong holder or item type shows up only as a
     * ClassCastException at click time.
     */
    public ImageShareDownloadListener(int mode, Object holder, Object item) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }
}
