/*
 * Colors a news row's divider once palette extraction finishes. It uses the vibrant swatch when
 * one exists and falls back to the app's primary color when either the palette or that swatch is
 * missing.
 */
package app.adapters;

import android.view.View;

import com.belnotor.android.R;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import kotlin.jvm.internal.Intrinsics;

public final class PaletteListener implements Palette.PaletteAsyncListener {

    public final NewsViewHolder.Owner owner;

    public PaletteListener(NewsViewHolder.Owner owner) {
        this.owner = owner;
    }

    @Override
    public final void onGenerated(Palette p) {

        int defaultValue = 0;

        if (p != null) {
            Palette.Swatch swatch = p.getSwatchForTarget(Target.DARK_MUTED);
            defaultValue = swatch != null ? swatch.getRgb() : 0;
        }

        // Reached through the owner's news view holder, which the owner must already hold when
        // this callback runs.
        View divider = owner.newsViewHolder.divider;


        int color;

        if (p != null) {
            Palette.Swatch swatch = p.getSwatchForTarget(Target.VIBRANT);

            if (swatch != null) {
                color = swatch.getRgb();
            } else {
                View itemview = owner.newsViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemview, "itemView");
                // The fallback color is resolved through the row's own context, so it comes from
                // that context's resources.
                color = ContextCompat.getColor(itemview.getContext(), R.color.colorPrimary);
            }
        } else {
            View newsView = owner.newsViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(newsView, "itemView");
            color = ContextCompat.getColor(newsView.getContext(), R.color.colorPrimary);

        }

        divider.setBackgroundColor(color);

    }
}
