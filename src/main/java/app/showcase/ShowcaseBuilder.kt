/*
 * Assembles a full-window tutorial overlay in stages. ShowcaseBuilder collects the layout, the
 * dismissing view id and the listener; attachTo pairs it with a target view and its own Settings.
 * build produces a Showcase whose show adds an Overlay to the activity's decor view. The Overlay
 * recomputes the dim layer on every dispatchDraw, reading the target's window position and the
 * attacher's settings each time, so later changes to scale or highlighted take effect on the next
 * frame. dismiss clears overlay before removing the view, so the listener fires once per show.
 */
package app.showcase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * Builds a coach mark: a dimmed overlay over the activity, holding an optional layout and, when
 * attached to a view, a round hole that shows that view. Tapping it (when cancelable) or tapping
 * the layout's text view dismisses it and calls listener.onDismiss().
 */
open class ShowcaseBuilder(val activity: Activity) {

    interface ShowcaseListener {
        fun onDismiss()
    }

    var listener: ShowcaseListener? = null

    @LayoutRes
    var layoutRes: Int = 0
        private set

    @IdRes
    var textId: Int = 0
        private set

    fun setLayout(@LayoutRes layout: Int): ShowcaseBuilder {
        layoutRes = layout
        return this
    }

    /** The view of the layout whose tap dismisses the showcase. */
    fun setTextId(@IdRes id: Int): ShowcaseBuilder {
        textId = id
        return this
    }

    /**
     * Alias of setTextId: the id names a view inside the inflated layout, not the view the hole
     * shows, which comes from attachTo.
     */
    fun setTarget(@IdRes id: Int): ShowcaseBuilder = setTextId(id)

    fun attachTo(view: View): ShowcaseAttacher = ShowcaseAttacher(this, view)

    /**
     * Builds with no attacher, so the overlay dims the whole window with no hole and no ring.
     */
    fun build(): Showcase = Showcase(this, null)

    class Settings {
        /** Draws a ring round the hole. */
        var highlighted = false

        /** The hole's size against the view's. */
        var scale = 1f
    }

    class ShowcaseAttacher(val builder: ShowcaseBuilder, val view: View) {
        /**
         * A fresh Settings for each attacher, so scale and highlighted belong to one target view;
         * ShowcasePreDrawListener writes scale here.
         */
        val settings = Settings()

        fun build(): Showcase = Showcase(builder, this)
    }

    /** Shows the attached view through a hole of its own size. */
    open class ShowcaseHighlight(val attacher: ShowcaseAttacher) {
        open val scaledHole = false

        /**
         * scaledHole is set on the new Showcase before show adds its overlay, so the first draw
         * already uses it. The shown Showcase is returned so the caller can dismiss it later.
         */
        fun display(): Showcase = attacher.build().also { it.scaledHole = scaledHole }.show()
    }

    /** Shows the attached view through a hole of settings.scale times its size. */
    class ScaledHighlight(attacher: ShowcaseAttacher) : ShowcaseHighlight(attacher) {
        override val scaledHole = true
    }

    class Showcase(val builder: ShowcaseBuilder, val attacher: ShowcaseAttacher?) {
        /**
         * Stays 0 until setDuration is called, so by default the fade has zero length and the
         * overlay appears at full alpha at once.
         */
        private var fadeMillis = 0L
        private var cancelableByTap = true
        /** Whether the hole takes the attacher's settings.scale (read at each draw). */
        var scaledHole = false
        var overlay: View? = null
            private set

        /** The fade-in time of the overlay. */
        fun setDuration(millis: Int): Showcase {
            fadeMillis = millis.toLong()
            return this
        }

        /**
         * Alias of setDuration: the value sets the fade length, and nothing here postpones the
         * start.
         */
        fun setDelay(millis: Int): Showcase = setDuration(millis)

        fun setCancelable(cancelable: Boolean): Showcase {
            cancelableByTap = cancelable
            return this
        }

        fun show(): Showcase {
            // The decor view is the window's root, so the MATCH_PARENT overlay added to it covers
            // all of the activity's content.
            val root = builder.activity.window.decorView as ViewGroup
            val view = Overlay(builder.activity)
            if (builder.layoutRes != 0) {
                // attachToRoot true makes the layout a child of the Overlay, so findViewById below
                // can reach textId inside it.
                LayoutInflater.from(builder.activity).inflate(builder.layoutRes, view, true)
            }
            if (builder.textId != 0) {
                // This listener dismisses even after setCancelable(false). A textId the layout
                // lacks is skipped by the safe call.
                view.findViewById<View>(builder.textId)?.setOnClickListener { dismiss() }
            }
            // The Overlay is clickable, so taps that no child consumes land here. With
            // cancelableByTap false they are still consumed and ignored, which keeps them from the
            // activity below.
            view.setOnClickListener { if (cancelableByTap) dismiss() }
            root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Alpha is zeroed before the next frame is drawn, so the fade starts from invisible.
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(fadeMillis).start()
            overlay = view
            return this
        }

        fun dismiss() {
            // A repeated dismiss finds overlay already null and returns here, so onDismiss runs at
            // most once per show.
            val view = overlay ?: return
            overlay = null
            (view.parent as? ViewGroup)?.removeView(view)
            builder.listener?.onDismiss()
        }

        @SuppressLint("ViewConstructor")
        private inner class Overlay(context: Context) : FrameLayout(context) {
            /**
             * Black at alpha 0xB3 (179 of 255).
             */
            private val dim = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0xB3, 0, 0, 0) }
            private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                strokeWidth = 4f
            }
            private val path = Path()

            init {
                isClickable = true
            }

            override fun dispatchDraw(canvas: Canvas) {
                path.reset()
                // With EVEN_ODD the circle, lying inside the rectangle, counts as outside, so
                // drawPath fills the rectangle everywhere except the hole.
                path.fillType = Path.FillType.EVEN_ODD
                path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
                val target = attacher?.view
                var radius = 0f
                var cx = 0f
                var cy = 0f
                if (target != null) {
                    val at = IntArray(2)
                    val own = IntArray(2)
                    target.getLocationInWindow(at)
                    getLocationInWindow(own)
                    // Both locations are window coordinates, so subtracting the overlay's own
                    // offset gives the target's centre in overlay coordinates. For example, a
                    // target at (100, 300) sized 80×40 under an overlay at (0, 0) gives a centre
                    // of (140, 320).
                    cx = at[0] - own[0] + target.width / 2f
                    cy = at[1] - own[1] + target.height / 2f
                    // target is non-null only when attacher is, so attacher!! here always has a
                    // value.
                    val scale = if (scaledHole) attacher!!.settings.scale else 1f
                    // The radius follows the longer side: 80×40 gives 40, and with scaledHole and
                    // scale 1.5 it gives 60. At scale 1 the corners of that target lie about 44.7
                    // from the centre, outside the circle.
                    radius = maxOf(target.width, target.height) / 2f * scale
                    path.addCircle(cx, cy, radius, Path.Direction.CW)
                }
                canvas.drawPath(path, dim)
                // The ring uses the hole's centre and radius and is drawn after the dim layer, so
                // it sits on the hole's edge.
                if (target != null && attacher!!.settings.highlighted) {
                    canvas.drawCircle(cx, cy, radius, ring)
                }
                // Children are drawn last, so the inflated layout appears above the dim layer and
                // is not cut by the hole.
                super.dispatchDraw(canvas)
            }
        }
    }
}
