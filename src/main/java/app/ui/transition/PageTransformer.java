/*
 * Maps each page's offset from the current page to a scale, an alpha and a vertical shift, keeping
 * no state between calls. Pages more than one page away are hidden.
 */
package app.ui.transition;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ZoomOutPageTransformer for the app's vertical pagers: the same zoom and fade, with the pull
 * towards the centre on the Y axis.
 */
public final class PageTransformer implements ViewPager2.PageTransformer {
    public static final float MIN_ALPHA = 0.5f;
    public static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        // !(position <= 1) also catches NaN, which fails every comparison and so lands in the
        // hidden branch.
        if (position < -1.0f || !(position <= 1.0f)) {
            view.setAlpha(0.0f);
        } else {
            float scale = Math.max(MIN_SCALE, 1.0f - Math.abs(position));
            float verticalMargin = height * (1.0f - scale) / 2.0f;
            float horizontalMargin = width * (1.0f - scale) / 2.0f;
            if (position < 0.0f) {
                view.setTranslationY(verticalMargin - horizontalMargin / 2.0f);
            } else {
                view.setTranslationY(-verticalMargin + horizontalMargin / 2.0f);
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Alpha rises linearly with scale. For example, position 0.1 gives scale 0.9 and alpha
            // 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.667. From position 0.15 outward, scale is held at
            // MIN_SCALE and alpha at MIN_ALPHA.
            view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1.0f - MIN_SCALE) * (1.0f - MIN_ALPHA));
        }
    }
}
