/*
 * ViewPager2 calls transformPage for each visible page with its offset from the current page: 0 is
 * centred, -1 one page to the left, 1 one page to the right. Alpha, translation, elevation and
 * scale all follow from that offset alone, and no state is kept between calls.
 */
package app.transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * For a horizontal pager: the page leaving to the left slides away as usual, the page coming from
 * the right stays in place behind it, growing from MIN_SCALE and fading in.
 */
public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    public static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setTranslationZ(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1.0f) {
            view.setAlpha(1.0f - position);
            // Counteract the default slide so the page stays in place.
            view.setTranslationX(width * -position);
            view.setTranslationZ(-1.0f);
            // Scale runs from 1 at position 0 down to MIN_SCALE at 1. For example, position 0.5
            // gives 0.75 + 0.25 × 0.5 = 0.875, together with alpha 0.5.
            float scale = MIN_SCALE + (1.0f - MIN_SCALE) * (1.0f - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setAlpha(0.0f);
        }
    }
}
