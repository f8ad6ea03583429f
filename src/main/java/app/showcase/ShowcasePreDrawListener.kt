/*
 * Applies a scale to an attacher's Settings on the first pre-draw pass after registration, then
 * unregisters itself.
 */
package app.showcase

import android.view.ViewTreeObserver

/**
 * Once the attached view is about to be drawn (so it has its size), sets the showcase's hole to
 * scale times that size, then stops listening.
 */
class ShowcasePreDrawListener(
    private val attacher: ShowcaseBuilder.ShowcaseAttacher,
    private val scale: Float
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        attacher.settings.scale = scale
        attacher.view.viewTreeObserver.removeOnPreDrawListener(this)
        // Returning true lets the pending draw go ahead rather than cancelling it.
        return true
    }
}
