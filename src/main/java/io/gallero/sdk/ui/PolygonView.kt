package io.gallero.sdk.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposePathEffect
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.dalnezo.app.android.R
import unnamed.AutoSnapProgressListener
import unnamed.CornerSpringAnimator
import unnamed.FloatValueProperty
import unnamed.PolygonAnimationCallback
import unnamed.PolygonRenderer
import unnamed.Styleable
import unnamed.ViewSize

/**
 * 4 corner polygon with animation on corners.
 */
open class PolygonView constructor(context: Context, attrs: AttributeSet?) : View(context, attrs), AutoSnapProgressListener, PolygonAnimationCallback {

    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var currentFillPaint: Paint
    lateinit var currentStrokePaint: Paint

    // Auto-snap progress (0 to 1000) that each frame draws; the progress animators set it
    var state = DEFAULT_STATE

    // Whether a polygon should be drawn
    var hasPolygon = false
    var autoSnapActive = false
    // Should we render the fill path
    var fillVisible = false
    // Document boundary points
    var points: List<PointF> = emptyList()

    // The normalized corner positions.
    val normalizedCorners = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)

    // Corner values handed to the corner animators.
    val baseCornerFractions = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)

    // Paints
    val strokePaint = Paint()
    val fillPaint = Paint()

    val strokePaintOK = Paint()
    val fillPaintOK = Paint()

    // Progress indication for auto snapping
    val autoSnapPaint = Paint()
    var cornerEffect = CornerPathEffect(0f)

    // Paths
    val polygonPath = Path()
    val progressPath = Path()

    var animators: List<CornerSpringAnimator>

    // Mappers
    val polygonRenderer: PolygonRenderer
    // Base size
    val viewSize = ViewSize()

    // Shadows
    var hasFillColor = false
    var hasFillColorOK = false
    private var drawShadows = false

    // Repeating animator, running while the view is attached to a window
    val frameAnimator = ValueAnimator.ofInt(1000).apply {
        duration = 1000
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        // Every frame of this endless animator rebuilds the polygon from the animated corners, with
        // the current progress while auto-snap is active and none otherwise, and redraws the view.
        addUpdateListener {
            updateProgressPath(normalizedCorners, if (autoSnapActive) state else 0)
            invalidate()
        }
    }

    /**
     * A single value is the end value. This drives the progress up to 900 of 1000 (90 %) over the
     * duration given to animateProgress, and the last 10 % is left to snapProgressAnimator.
     */
    val autoSnapAnimator = ValueAnimator.ofInt(900).apply {
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { progress ->
            state = progress.animatedValue as Int
            updateProgressPath(normalizedCorners, state)
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationEnd(animation: Animator) {
                // The final stretch is chained only once, and only while auto-snap progress is
                // enabled.
                if (!snapProgressAnimator.isRunning && autoSnapProgressEnabled) {
                    autoSnapActive = true
                    snapProgressAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) { }
        })
    }

    var autoSnapProgressEnabled = true
        set(value) {
            if (!value) {
                // The field is still true while these cancels run, so the end listener may start
                // snapProgressAnimator. The second cancel stops it again, so keep this order.
                autoSnapAnimator.cancel()
                snapProgressAnimator.cancel()
            }
            // Assigned after the cancels. Once false, autoSnapAnimator's end listener no longer
            // chains into snapProgressAnimator.
            field = value
        }

    /**
     * Slowly fills the remaining 900 to 1000 over 3 s after the first stage ends.
     */
    val snapProgressAnimator = ValueAnimator.ofInt(900, 1000).apply {
        interpolator = DecelerateInterpolator()
        duration = 3000
        addUpdateListener { progress ->
            state = progress.animatedValue as Int
            updateProgressPath(normalizedCorners, state)
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationEnd(animation: Animator) {
                // Posted so the flag and path are cleared on the UI thread after the end callback
                // returns.
                post {
                    autoSnapActive = false
                    progressPath.rewind()
                }

            }

            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) { }
        })
    }

    final override fun animateProgress(duration: Long) {
        // The state changes and the animator start are posted to this view's UI thread, whatever
        // thread calls this.
        post {
            autoSnapAnimator.duration = duration
            autoSnapActive = true
            autoSnapAnimator.start()
        }
    }

    final override fun resetAnimation() {
        post {
            autoSnapActive = false
            // Cancelling this animator also runs its end listener, which may start
            // snapProgressAnimator. Cancelling snapProgressAnimator after it keeps both stopped,
            // so this order matters.
            autoSnapAnimator.cancel()
            snapProgressAnimator.cancel()

            progressPath.rewind()
            progressPath.rLineTo(0f, 0f)
        }
    }

    final override fun restartAnimation() = resetAnimation()

    /**
     * Update the progress path
     */
    fun updateProgressPath(points: FloatArray, resolution: Int) {
        // update the corner locations
        polygonPath.rewind()
        polygonPath.moveTo(points[0], points[1])
        // The points hold x,y pairs, so the array needs an even size of at least 2. An odd size
        // reads past the end.
        for (i in 2 until points.size step 2) {
            polygonPath.lineTo(points[i], points[i + 1])
        }

        // Closing the path adds the last-to-first edge, so the progress measure covers all four
        // sides.
        polygonPath.close()

        // the length of the path
        val pathLength = PathMeasure(polygonPath, false).length

        progressPath.rewind()

        // normalized progress 0.0 - 1.0
        val progress = resolution / 1000f

        // At zero the progress path stays empty and the paint's path effect is left as it was, so
        // nothing is drawn for the progress.
        if (resolution > 0) {
            progressPath.addPath(polygonPath)
            // The dash is "on" for progress times the length, then "off" for a full length, so
            // only the leading fraction of the outline shows and the pattern never repeats. With a
            // length of 400 px and a resolution of 450, 180 px are drawn and 400 px are skipped.
            val partialEffect = DashPathEffect(floatArrayOf(pathLength * progress, pathLength), 0f)
            // The corner rounding is applied first and the dash is cut along the rounded outline,
            // so the progress follows the same curve as the stroke.
            autoSnapPaint.pathEffect = ComposePathEffect(partialEffect, cornerEffect)
            progressPath.rLineTo(0f, 0f)
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs only while attached. It is cancelled on detach so it does not keep running for a
        // view that is gone.
        frameAnimator.start()
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        frameAnimator.cancel()
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasPolygon) {
            val rotatedPath = polygonPath
            // The fill goes first, then the outline, and the progress goes last so it is drawn on
            // top of the outline.
            if (fillVisible) canvas.drawPath(rotatedPath, currentFillPaint)
            canvas.drawPath(rotatedPath, currentStrokePaint)
            canvas.drawPath(progressPath, autoSnapPaint)
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewSize.width = w
        viewSize.height = h
    }

    fun setAutoSnappingProgressStrokeColor(strokeColor: Int) {
        autoSnapPaint.color = strokeColor
        postInvalidate()
    }

    fun setAutoSnappingProgressStrokeWidth(strokeWidth: Int) {
        autoSnapPaint.strokeWidth = strokeWidth.toFloat()
        postInvalidate()
    }

    /**
     * One effect instance is shared by every paint and by cornerEffect, so the outline, fill and
     * progress corners stay the same.
     */
    fun setCornerRadius(cornerRadius: Int) {
        val rounding = CornerPathEffect(cornerRadius.toFloat())

        strokePaintOK.pathEffect = rounding
        fillPaintOK.pathEffect = rounding
        fillPaint.pathEffect = rounding
        strokePaint.pathEffect = rounding
        cornerEffect = rounding
        autoSnapPaint.pathEffect = rounding
        postInvalidate()
    }

    fun setDrawShadows(drawShadows: Boolean) {
        this.drawShadows = drawShadows
        updateShadows(drawShadows)
        postInvalidate()
    }

    fun setFillColor(fillColor: Int) {
        // A transparent color counts as no fill, which lets updateShadows add the stroke shadow.
        hasFillColor = fillColor != Color.TRANSPARENT
        fillPaint.color = fillColor
        updateShadows(drawShadows)
        postInvalidate()
    }

    fun setFillColorOK(fillColorOK: Int) {
        hasFillColorOK = fillColorOK != Color.TRANSPARENT
        fillPaintOK.color = fillColorOK
        updateShadows(drawShadows)
        postInvalidate()
    }

    fun setStrokeColor(strokeColor: Int) {
        strokePaint.color = strokeColor
        postInvalidate()
    }

    fun setStrokeColorOK(strokeColorOK: Int) {
        strokePaintOK.color = strokeColorOK
        postInvalidate()
    }

    fun setStrokeWidth(strokeWidth: Int) {
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaintOK.strokeWidth = strokeWidth.toFloat()
        postInvalidate()
    }

    fun updateShadows(shadowsEnabled: Boolean) {
        // A shadow is added only when there is no fill color. A fill present always clears it.
        if (!hasFillColor && shadowsEnabled) {
            strokePaint.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        } else {
            strokePaint.clearShadowLayer()
        }

        if (!hasFillColorOK && shadowsEnabled) {
            strokePaintOK.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        } else {
            strokePaintOK.clearShadowLayer()
        }
    }

    init {
        polygonRenderer = PolygonRenderer(this)

        // One animator for each of the 8 x/y entries, each writing its own entry of
        // normalizedCorners through CornerFractionProperty.
        animators = (0 until 8).map { i ->
            val startVal = normalizedCorners[i]
            CornerSpringAnimator(this@PolygonView, CornerFractionProperty(i), baseCornerFractions[i]).apply {
                spring.setStiffness(300f)
                spring.setDampingRatio(0.9f)
            }
        }

        // The path effect will render the corners as rounded corners by the corner radius.
        var pathEffect = CornerPathEffect(context.resources.getDimension(R.dimen.polygon_stroke_radius))

        cornerEffect = CornerPathEffect(context.resources.getDimension(R.dimen.polygon_stroke_radius))

        strokePaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.polygon_stroke_width)
            isAntiAlias = true
            this.pathEffect = pathEffect
            strokeCap = Paint.Cap.SQUARE
        }
        fillPaint.apply {
            color =  Color.GREEN
            style = Paint.Style.FILL
        }

        strokePaintOK.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.polygon_stroke_width)
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
            this.pathEffect = pathEffect
        }
        fillPaintOK.apply {
            color =  Color.GREEN
            style = Paint.Style.FILL
            this.pathEffect = pathEffect
        }

        autoSnapPaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.polygon_autosnap_stroke_width)
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
        }

        attrs?.also {
            val attributeArray = context.obtainStyledAttributes(it, Styleable.polygonView)

            try {
                val fillColorDefault = Color.TRANSPARENT
                val fillColor = attributeArray.getColor(3, fillColorDefault)
                hasFillColor = fillColor != Color.TRANSPARENT
                fillPaint.color = fillColor

                val strokeColorDefault = Color.WHITE
                val strokeColor = attributeArray.getColor(6, strokeColorDefault)
                strokePaint.color = strokeColor

                // The OK fill color defaults to the normal fill color, and the OK stroke color
                // below defaults to the normal stroke color.
                val fillColorOKDefault = fillColor
                val fillColorOK = attributeArray.getColor(4, fillColorOKDefault)
                hasFillColorOK = fillColorOK != Color.TRANSPARENT
                fillPaintOK.color = fillColorOK

                val strokeColorOKDefault = strokeColor
                strokePaintOK.color = attributeArray.getColor(7, strokeColorOKDefault)

                val cornerDefault = context.resources.getDimension(R.dimen.polygon_stroke_radius)
                // The attribute radius replaces the default radius on every paint, and also on
                // cornerEffect used by the progress dash.
                pathEffect = CornerPathEffect(attributeArray.getDimension(5, cornerDefault))
                cornerEffect = pathEffect
                strokePaintOK.pathEffect = pathEffect
                fillPaintOK.pathEffect = pathEffect
                fillPaint.pathEffect = pathEffect
                strokePaint.pathEffect = pathEffect
                autoSnapPaint.pathEffect = pathEffect

                val outlineStrokeWidthDefault = context.resources.getDimension(R.dimen.polygon_stroke_width)
                val outlineStrokeWidth = attributeArray.getDimension(8, outlineStrokeWidthDefault)

                val progressStrokeWidthDefault = context.resources.getDimension(R.dimen.polygon_autosnap_stroke_width)
                val progressStrokeWidth = attributeArray.getDimension(1, progressStrokeWidthDefault)
                // Defaults to the white set above, so an unset attribute keeps that color.
                val progressStrokeColor = attributeArray.getColor(2, autoSnapPaint.color)

                autoSnapPaint.strokeWidth = progressStrokeWidth
                autoSnapPaint.color = progressStrokeColor
                strokePaint.strokeWidth = outlineStrokeWidth
                strokePaintOK.strokeWidth = outlineStrokeWidth
                drawShadows = attributeArray.getBoolean(0, false)

                // Called after both fill flags and drawShadows are known, because the shadow
                // choice depends on all three.
                updateShadows(drawShadows)
            } finally {
                // The typed array is recycled even if reading an attribute throws.
                attributeArray.recycle()
            }
        }
    }

    // Animated property for one entry of the normalized corner positions.
    class CornerFractionProperty(val index: Int) : FloatValueProperty(0) {
        /**
         * The object passed in must be a PolygonView, or the cast throws.
         */
        override fun getFloatValue(`object`: Any): Float {
            val polygonView: PolygonView = `object` as PolygonView
            return polygonView.normalizedCorners[index]
        }

        override fun writeFloat(`object`: Any, value: Float) {
            val polygonView: PolygonView = `object` as PolygonView
            // Writes here change what updateProgressPath draws on its next call.
            polygonView.normalizedCorners[index] = value
        }
    }
}
