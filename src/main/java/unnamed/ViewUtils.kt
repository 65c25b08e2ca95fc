/*
 * Holds two view helpers: a fit-scale calculation, and an animator listener base that gives every
 * callback an empty body except the end.
 */
package unnamed

import android.animation.Animator
import android.graphics.RectF
import android.view.View

object ViewUtils {
    /** The scale that fits [rect], turned by [rotation] degrees, into [view]. */
    @JvmStatic
    fun getFitScale(view: View, rotation: Float, rect: RectF): Float {
        // Odd quarter turns swap width and height. A 200 x 100 rect at 90 degrees is measured as
        // 100 x 200, so in a 400 x 300 view the scale is min(4, 1.5) = 1.5. At 45 degrees the
        // quotient truncates to 0, so nothing is swapped.
        val quarterTurned = (rotation / 90).toInt() % 2 != 0
        val width = if (quarterTurned) rect.height() else rect.width()
        val height = if (quarterTurned) rect.width() else rect.height()
        // An empty or inverted rect would divide by zero or give a negative scale, so it falls
        // back to 1.
        if (width <= 0f || height <= 0f) return 1f
        return minOf(view.width / width, view.height / height)
    }

    /** An animator listener that only needs the end. */
    abstract class AnimationEndListener : Animator.AnimatorListener {
        /**
         * Only onAnimationEnd is left abstract, so every subclass must implement it.
         */
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
