/*
 * Shrinks and fades ViewPager2 pages as they move off centre, flooring at 0.85 scale and 0.5
 * alpha. It shifts pages horizontally in proportion to the shrink and makes pages more than one
 * position away invisible.
 */
package app.ui.transition;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ZoomOutPageTransformer implements ViewPager2.PageTransformer {
    public static final float MIN_ALPHA = 0.5f;
    public static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (position < -1.0f || !(position <= 1.0f)) {
            view.setAlpha(0.0f);
        } else {
            // Example: position 0.1 gives scale 0.9 and alpha 0.5 + (0.05/0.15)*0.5, about 0.67;
            // from 0.15 outward, scale stays at 0.85 and alpha at 0.5.
            float min = Math.max(MIN_SCALE, 1.0f - Math.abs(position));
            float f2 = 1.0f - min;
            float f3 = 2.0f;
            float f4 = (((float) height) * f2) / f3;
            float f5 = (((float) width) * f2) / f3;
            if (position < 0.0f) {
                view.setTranslationX(f5 - (f4 / f3));
            } else {
                view.setTranslationX((-f5) + (f4 / f3));
            }
            view.setScaleX(min);
            view.setScaleY(min);
            view.setAlpha(MIN_ALPHA + ((min - MIN_SCALE) / (1.0f - MIN_SCALE) * (1.0f - MIN_ALPHA)));
        }
    }
}
