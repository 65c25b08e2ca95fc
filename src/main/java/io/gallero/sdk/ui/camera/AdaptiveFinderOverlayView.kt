package io.gallero.sdk.ui.camera

import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import unnamed.ContourDetector
import unnamed.ContourFrameHandler

/**
 * Finder overlay that animates layout changes and provides a frame handler for contour detection.
 */
open class AdaptiveFinderOverlayView(context: Context, attr: AttributeSet?) : FinderOverlayView(context, attr) {

    private val transitionSet = AnimatorSet()
    private val frameHandler = ContourFrameHandler(this)

    fun getContourDetectorFrameHandler(): ContourDetector.FrameHandler = frameHandler

    init {
        // Only CHANGING is enabled on top of the defaults, so children also animate when their
        // size or position changes, not only when they are added or removed.
        val transition = LayoutTransition()
        transition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition = transition
    }

    companion object {
        @Suppress("unused")
        const val INITIAL_FLAG = 0
    }
}
