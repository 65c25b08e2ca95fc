package unnamed

import android.animation.ValueAnimator
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView

class FinderOverlayAnimationListener(val overlayView: AdaptiveFinderOverlayView) :
    ValueAnimator.AnimatorUpdateListener {

    /**
     * The animator must produce Int values, since a Float value fails the cast.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val overlayTopPadding = valueAnimator.animatedValue as Int
        overlayView.overlayTopPadding = overlayTopPadding
    }
}
