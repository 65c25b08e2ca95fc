package io.gallero.sdk.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator

import com.dalnezo.app.android.R

/**
 * The fade animation view draws a translucent overlay over its bounds whose opacity follows an animation.
 */
internal class FadeAnimationView
@SuppressLint("CustomViewStyleable")
constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val bounceInterpolator = BounceInterpolator()
    private val linearInterpolator = LinearInterpolator()
    // width and height are still 0 during construction; the real size is set in onMeasure and
    // onLayout.
    private val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
    var useBounceInterpolator = false

    // Only the animated fraction is used, so the start and end values of this animator do not
    // matter.
    private val animator = ValueAnimator.ofInt(100)

    // Holds 0..100 as a percentage of the overlay's maximum opacity; each change triggers a
    // redraw.
    private var alpha = 0
        set(value) {
            field = value
            invalidate()
        }


    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FadeAnimationView, 0, 0)
        try {
            // Index 0 must match the first attribute of the FadeAnimationView styleable. Defaults
            // to true when the attribute is missing.
            useBounceInterpolator = typedArray.getBoolean(0, true)
        } finally {
            typedArray.recycle()
        }

        // For example, a fraction of 0.5 gives alpha 50.
        animator.addUpdateListener { entry ->
            alpha = (entry.animatedFraction * 100).toInt()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops updates that would otherwise keep invalidating a detached view.
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (alpha > 0) {
            // Caps the overlay at 150 of 255: alpha 100 gives 150, and alpha 50 gives 75.
            paint.alpha = 150 * alpha / 100
            canvas.drawRect(bounds, paint)
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    companion object {
        private const val INITIAL_ALPHA = 0
    }

}
