package unnamed

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.Toolbar
import io.gallero.sdk.ui.PolygonView

class AnimationUpdateListener(
    val kind: Int,
    val target: View
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * kind picks the cast for target: 0 means a Toolbar whose height follows the animated Int; any
     * other value means a PolygonView, redrawn only while visible.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val params = (target as Toolbar).layoutParams
                params.height = animation.animatedValue as Int
                (target as Toolbar).requestLayout()
            }

            else -> {
                val view = target as PolygonView
                if (view.visibility == View.VISIBLE) {
                    view.e(view.b, view.d)
                    view.invalidate()
                }
            }
        }
    }
}
