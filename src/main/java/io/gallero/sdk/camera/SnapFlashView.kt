package io.gallero.sdk.camera

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import unnamed.CornerSpringAnimator
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.ViewAnimation
import unnamed.ViewUpdateListener

class SnapFlashView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @JvmField
    val snapAnimatorLazy: LazyValue<CornerSpringAnimator> = LazyFactory.create {
        CornerSpringAnimator(this, ViewAnimation.ALPHA, 0.0f)
            .apply {
                // Damping ratio 1 is critical damping, so alpha settles at 0 without overshooting.
                spring.setDampingRatio(1.0f)
                spring.setStiffness(200.0f)
                // Register the view listener only once
                val listener = ViewUpdateListener(this@SnapFlashView)
                val listeners = updateListeners
                // Equality decides duplicates, so a second equal ViewUpdateListener is never
                // added.
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
            }
    }
    private val snapAnimator: CornerSpringAnimator
        get() = snapAnimatorLazy.value

    init {
        // Hidden until startFlash, so the white background never covers the preview before a snap.
        visibility = View.GONE
        setBackgroundColor(Color.WHITE)
    }

    companion object {
        @JvmStatic
        fun startFlash(snapFlashView: SnapFlashView) {
            snapFlashView.apply {
                // Start below full opacity so the spring has a visible fade from 0.9 down to 0.
                alpha = 0.9f
                visibility = View.VISIBLE
                // The spring drives alpha to 0 and leaves the view VISIBLE; nothing here sets it
                // back to GONE.
                snapAnimator.animateToFinalPosition(0f)
            }
        }

        @JvmStatic
        fun cancelFlash(snapFlashView: SnapFlashView) {
            snapFlashView.snapAnimator.cancel()
        }
    }
}
