/*
 * Holds one job list row, finding its last date, post count, qualification, image, title, parent
 * container and share views once, when the holder is created, so binding code can reuse them
 * without repeated lookups.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotor.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class JobViewHolder extends RecyclerView.ViewHolder {

    public View root;
    public TextView lastDateView;
    public TextView postCountView;
    public TextView qualificationView;
    public ImageView imageView;
    public TextView titleView;
    public View parentView;
    public ImageView share;

    public JobViewHolder(View itemview) {
        super(itemview);

        // Throws through the Kotlin null check when itemview is null, before any view lookup runs.
        if (itemview == null)
            Intrinsics.checkParameterIsNotNull(itemview, "itemview");

        root = itemview;

        lastDateView = root.findViewById(R.id.last_date);
        postCountView = root.findViewById(R.id.no_of_post);
        qualificationView = root.findViewById(R.id.qualification);
        imageView = root.findViewById(R.id.image);
        titleView = root.findViewById(R.id.title);
        parentView = root.findViewById(R.id.parrent_id);
        share = root.findViewById(R.id.share);


    }

}
