/*
 * Handles a click on one image of a multi-image adapter by saving it for sharing (mode 0) or
 * downloading (mode 1) through the holder's SaveImageTask, then logging an analytics event. Holder
 * and item are stored as Object and must be an ImageAdapter.ImageHolder and a MultiImageEntity.
 */
package unnamed;

import app.news.adapter.ImageAdapter;

import app.news.model.MultiImageEntity;

import com.belnotor.android.controller.AppController;

public final class MultiImageShareDownloadListener implements android.view.View.OnClickListener {
    // 0 shares the image, 1 downloads it
    public final int mode;
    public final Object holder;
    public final Object item;

    @Override
    public final void onClick(android.view.View view) {
        AppController controller;
        if (this.mode != 0) {
            if (this.mode != 1) {
                // Modes other than 0 and 1 end here with a NullPointerException, since throwing
                // null does so.
                throw null;
            } else {
                // Permission is read through the holder's adapter, and the download event is
                // logged whether or not the task ran.
                if (((ImageAdapter.ImageHolder)holder).adapter.permissions.isGranted()) {
                    ((ImageAdapter.ImageHolder)holder).new SaveImageTask(((ImageAdapter.ImageHolder)holder).view, (MultiImageEntity)this.item, "download").execute(new String[0]);
                }

                controller = AppController.Companion.getInstance();
                controller.logEvent("readmore_action", "multi_img_download");
            }
        } else {
            // With mode 0 the same task runs with the "share" action.
            if (((ImageAdapter.ImageHolder)holder).adapter.permissions.isGranted()) {
                ((ImageAdapter.ImageHolder)holder).new SaveImageTask(((ImageAdapter.ImageHolder)holder).view, (MultiImageEntity)this.item, "share").execute(new String[0]);
            }

            controller = AppController.Companion.getInstance();
            controller.logEvent("readmore_action", "multi_img_share");
        }

    }

    /**
     * Types are not checked here, so a mismatch appears only on the first click.
     */
    public MultiImageShareDownloadListener(int mode, Object holder, Object item) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

}
