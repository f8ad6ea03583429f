/*
 * One listener per click target on a job row. onClick takes the Context from the holder's root
 * view. By mode, it either starts JobBrowserActivity with the job's link and site as extras, or
 * opens a chooser to share the job as plain text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapters.JobViewHolder;
import app.model.JobsController;

import com.belnotor.android.activity.JobBrowserActivity;

/**
 * Click handler of a job row: mode 0 (the row) opens the job's link in JobBrowserActivity, mode 1
 * (the share icon) shares the job's title and link as plain text.
 */
public final class JobItemClickListener implements View.OnClickListener {
    public final int mode;
    public final JobViewHolder holder;
    public final JobsController item;

    public JobItemClickListener(int mode, JobViewHolder holder, JobsController item) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Context context = holder.root.getContext();
        // Any mode other than 0 takes the share branch, not just 1.
        if (mode == 0) {
            Intent intent = new Intent(context, JobBrowserActivity.class);
            intent.putExtra("url", item.link);
            intent.putExtra("site", item.site);
            context.startActivity(intent);
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The text is the title, three dots, a line break, "link :" and then the link. Java
            // string concatenation writes a null title or link as "null".
            share.putExtra(Intent.EXTRA_TEXT, item.title + "... \nlink :" + item.link);
            context.startActivity(Intent.createChooser(share, "Share Via..."));
        }
    }
}
