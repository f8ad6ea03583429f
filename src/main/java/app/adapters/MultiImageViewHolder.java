/*
 * Holds one multi-image row. It keeps the view model, context and permission status passed in,
 * starts an empty image list, and finds the pager, worm dots indicator and progress bar. It then
 * makes the pager swipe horizontally with a depth page transformer. The caller must supply all
 * four constructor arguments, because a null one fails the Kotlin check.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.listener.PermissionStatus;
import app.news.model.MultiImageEntity;
import app.news.sync.CommonViewModel;
import app.transformer.DepthPageTransformer;

import com.belnotor.android.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MultiImageViewHolder extends RecyclerView.ViewHolder {

    public WormDotsIndicator dotsIndicator;
    public ArrayList<MultiImageEntity> images;
    public ViewPager2 viewPager;
    public CommonViewModel commonViewModel;
    public ProgressBar progressBar;
    public Context context;
    public PermissionStatus permissions;

    public MultiImageViewHolder(View itemview, CommonViewModel commonViewModel, Context context, PermissionStatus permissions) {
        super(itemview);

        if (itemview == null)
            Intrinsics.checkParameterIsNotNull(itemview, "itemview");
        if (commonViewModel == null)
            Intrinsics.checkParameterIsNotNull(commonViewModel, "commonViewModel");
        if (context == null)
            Intrinsics.checkParameterIsNotNull(context, "context");
        if (permissions == null)
            Intrinsics.checkParameterIsNotNull(permissions, "permissions");

        this.commonViewModel = commonViewModel;
        this.context = context;
        this.permissions = permissions;
        // Created fresh for each holder, so a new holder starts with no images and never shares a
        // list with another row.
        images = new ArrayList<>();

        viewPager = itemview.findViewById(R.id.multi_image_Pager);
        dotsIndicator = itemview.findViewById(R.id.worm_dots_indicator);
        progressBar = itemview.findViewById(R.id.progress);

        // The pager must exist in the row layout; without it construction stops with a
        // NullPointerException before the transformer is set.
        if (viewPager == null)
            throw new NullPointerException();
        viewPager.setPageTransformer(new DepthPageTransformer());
        if (viewPager == null)
            throw new NullPointerException();
        // RecyclerView.HORIZONTAL has the same value as ViewPager2's horizontal orientation
        // constant, so pages slide sideways.
        viewPager.setOrientation(RecyclerView.HORIZONTAL);

    }

}
