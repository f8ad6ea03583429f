/*
 * Handles a tap on one newspaper row. When the owning adapter has a listener, it opens
 * NewsPaperActivity for the tapped item's message and then logs a readmore_action event.
 */
package app.news.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.media.StatusInfo;
import app.news.sync.CategoryListener;

import com.belnotor.android.controller.AppController;
import com.belnotor.android.ui.categories.NewsPaperActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NewsPaperClickListener implements View.OnClickListener {

    public final NewsPaperAdapter owner;
    /**
     * Position captured when the row was bound; the item is looked up in the owner's list at click
     * time.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        NewsPaperAdapter adapter = owner;
        if(adapter.listener != null) {
            NewsPaperAdapter.Listener listener = adapter.listener;
            if(listener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The adapter's listener must be a CategoryListener; its callback's fragment supplies
            // the context and starts the activity.
            CategoryListener categoryListener = (CategoryListener)listener;
            StatusInfo data = adapter.list.get(position);
            Fragment frgment = categoryListener.callback.fragment;
            Intent intent = new Intent(frgment.getContext(), NewsPaperActivity.class);
            if (data == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // NewsPaperActivity receives the paper name under the newsPprNme key.
            intent = intent.putExtra("newsPprNme", data.message);
            frgment.startActivity(intent);
            AppController controller = AppController.Companion.getInstance();
            if(controller == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Logged after the activity is started; a null AppController instance throws here.
            controller.logEvent("readmore_action", "papperwise_category");
        }
    }

    public NewsPaperClickListener(NewsPaperAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
