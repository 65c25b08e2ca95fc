package unnamed

import android.animation.ValueAnimator
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView

class FinderOverlayPaddingListener(private val overlayView: AdaptiveFinderOverlayView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must yield Int values; any other type fails this cast.
        overlayView.setOverlayRightPadding(animation.animatedValue as Int)
    }
}
