package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Listener that updates the container with collapse dimension.
 */
class CollapseUpdateListener : ValueAnimator.AnimatorUpdateListener {
  val container: ViewGroup

  constructor(container: ViewGroup) {
    this.container = container
  }

  override fun onAnimationUpdate(animation: ValueAnimator) {
    // Every frame writes the animated height and requests layout; at exactly 0 the container is
    // also set to GONE.
    container.getLayoutParams().height = animation.getAnimatedValue() as Int
    container.requestLayout()
    if (animation.getAnimatedValue() == 0) {
      container.visibility = View.GONE
    }
  }
}
