package unnamed

import android.view.animation.Animation

/**
 * Every callback is empty, so this listener reacts to no animation event.
 */
class AnimationEndListener2 : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
}
