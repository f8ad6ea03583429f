package app.indicator.dots

import android.view.ViewGroup
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

abstract class WormDotsAnimator {

    var lastPosition = -1

    var lastNextPosition = -1

    fun updateDots(position: Int, offset: Float) {
        var itemPosition = position + offset
        val indicator = (this as WormDotsIndicator.b).`this$0`
        var lastPos = (indicator.dots.size - 1).toFloat()

        // At the last dot the position is nudged just below it, so the worm spans the last two
        // dots instead of returning early.
        if (itemPosition == lastPos)
            itemPosition = lastPos - 0.0001f

        val startPos = itemPosition.toInt()
        val nextPos = startPos + 1

        if (nextPos > lastPos || startPos == -1) return

        val progress = itemPosition % 1

        val startDot = indicator.dots[startPos]
        val startX = (startDot.parent as ViewGroup).left.toFloat()

        val nextDot = indicator.dots[if (nextPos == -1) startPos else nextPos]
        val nextX = (nextDot.parent as ViewGroup).left.toFloat()

        val newX: Float
        val newWidth: Float

        // Over the first tenth of the swipe the worm stays on the start dot. Over the middle it
        // stretches across both dots. Over the last tenth it sits on the next dot.
        if (progress in 0.0f..0.1f) {
            newX = startX
            newWidth = indicator.dotsSize
        } else if (progress in 0.1f..0.9f) {
            newX = startX
            newWidth = indicator.dotsSize + (nextX - startX)
        } else {
            newX = nextX
            newWidth = indicator.dotsSize
        }

        indicator.q?.b(newX)
        indicator.r?.b(newWidth)

        if (lastPosition != -1) {
            // positions left behind are walked over without being reset
            for (i in lastPosition until startPos) {
            }
            for (i in nextPos + 1..lastNextPosition) {
            }
        }

        lastPosition = startPos
        lastNextPosition = nextPos
    }
}
