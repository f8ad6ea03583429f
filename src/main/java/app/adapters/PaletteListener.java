package app.adapters;

import android.view.View;

import com.belnotor.android.R;

import i.i.f.ContextCompat;
import i.w.a.Palette;
import i.w.a.Target;

import l.p.c.Intrinsics;

public final class PaletteListener implements Palette.PaletteAsyncListener {

    public final NewsViewHolder.Owner owner;

    public PaletteListener(NewsViewHolder.Owner owner) {
        this.owner = owner;
    }

    /**
     * Colors the divider with a value from the Target.f swatch. If there is no palette, or no such
     * swatch, it falls back to the colorPrimary resource from the row's context.
     */
    @Override
    public final void onGenerated(Palette p) {

        int defaultValue = 0;

        if (p != null) {
            Palette.Swatch swatch = p.a(Target.j);
            defaultValue = swatch != null ? swatch.d : 0;
        }

        View divider = owner.newsViewHolder.divider;


        int color;

        if (p != null) {
            Palette.Swatch swatch = p.a(Target.f);

            if (swatch != null) {
                color = swatch.d;
            } else {
                View itemview = owner.newsViewHolder.itemView;
                Intrinsics.a(itemview, "itemView");
                color = ContextCompat.a(itemview.getContext(), R.color.colorPrimary);
            }
        } else {
            View newsView = owner.newsViewHolder.itemView;
            Intrinsics.a(newsView, "itemView");
            color = ContextCompat.a(newsView.getContext(), R.color.colorPrimary);

        }

        divider.setBackgroundColor(color);

    }
}
