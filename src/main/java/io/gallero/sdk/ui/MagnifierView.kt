package io.gallero.sdk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.dalnezo.app.android.R

import kotlin.math.max

import unnamed.toBitmap

class MagnifierView
@SuppressLint("CustomViewStyleable")
constructor(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private val state: MagnifierState = MagnifierState()

    private var magnifierBitmap: Bitmap? = null

    var zoomPoint: PointF? = null

    /**
     * The drawable resource used for the magnifier asset.
     */
    val magnifierDrawableResourceId: Int

    /**
     * gets the raduis in pixels.
     */
    val radius: Float

    /**
     * gets the margin in pixels.
     */
    val margin: Float

    /**
     * gets enabled or disabled bounding/
     */
    var enableBounding: Boolean

    init {
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.MagnifierView,
                0, 0)
        try {
            // Indices 0..3 must match the attribute order in the MagnifierView styleable.
            magnifierDrawableResourceId = typedArray.getResourceId(1, R.drawable.ui_crop_magnifier)
            radius = typedArray.getDimension(3, resources.getDimension(R.dimen.magnifier_raduis))
            margin = typedArray.getDimension(2, resources.getDimension(R.dimen.magnifier_margin))
            enableBounding = typedArray.getBoolean(0, true)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Dispatch draw
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        zoomPoint?.let {
            // Nothing is drawn until setupMagnifier has supplied a bitmap.
            val bitmap = state.bitmap ?: return

            // zoomPoint holds fractions of the bitmap size; for example (0.5, 0.5) on a 400x200
            // bitmap gives a center of (200, 100).
            val center = PointF(it.x * bitmap.width, it.y * bitmap.height)

            val margin = margin

            val leftAdjustedForBounding = if(enableBounding?:false) {
                // decide on which side of the image we are
                val quadrant = when {
                    bitmap == null -> 1
                    center.x + state.offsetX >= (bitmap.width shr 1) -> when {
                        center.y + state.offsetY < (bitmap.height shr 1) -> 2
                        else -> 3
                    }
                    else -> when {
                        center.y + state.offsetY < (bitmap.height shr 1) -> 1
                        else -> 4
                    }
                }
                // Each 90 degrees of rotation shifts the quadrant down by one. For example, a
                // rotation of 270 gives (90 / 90) = 1, so quadrant 2 becomes 1.
                val rotationAdjustedQuadrant = quadrant - ((360f - state.rotation).rem(360f) / 90).toInt()
                // onscreen (area inside the magnifier radius
                val drawLeft = when {
                    // When the touch is in quadrant 1 the lens moves to the right edge, so it does
                    // not cover the point being magnified.
                    rotationAdjustedQuadrant == 1 -> width - 2 * radius - this.margin
                    else -> margin
                }
                drawLeft
            } else {
                margin
            }

            // transformations
            val matrix = state.matrix
            // A fixed 2x zoom; the translate below places the scaled center at the middle of the
            // circle.
            matrix.setScale(2f, 2f)
            // With center.x = 200, radius = 50 and left = 10, the translate is -400 + 50 + 10 =
            // -340, so the scaled point 400 maps to 60, the circle's center.
            matrix.postTranslate(-center.x * 2 + radius + leftAdjustedForBounding, -center.y * 2 + radius + margin)
            state.shader?.setLocalMatrix(matrix)

            state.shaderPaint?.let { shaderPaint ->
                canvas.save()

                // Rotates around the circle's center so the magnified content matches the
                // on-screen image rotation.
                canvas.rotate(state.rotation, leftAdjustedForBounding + radius, margin + radius)
                canvas.drawCircle(leftAdjustedForBounding + radius, margin + radius, radius, shaderPaint)

                canvas.restore()
            }

            // bitmap only decoded in onAttachedToWindow
            val magnifierBitmap = magnifierBitmap
            if (magnifierBitmap != null)
                // The magnifier frame is drawn after the circle so it sits on top of the magnified
                // content.
                canvas.drawBitmap(magnifierBitmap, leftAdjustedForBounding, margin, null)
        } ?: canvas.drawColor(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // decodeResource returns null for resources that are not bitmaps, such as vector
        // drawables, which then go through the drawable path.
        magnifierBitmap = BitmapFactory.decodeResource(resources, magnifierDrawableResourceId, options)
        if (magnifierBitmap == null) {
            // not a bitmap, but a drawable
            val drawable = resources.getDrawable(magnifierDrawableResourceId)
            magnifierBitmap = drawable.toBitmap()
        }
    }

    /**
     * Calls state.release()
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Recycled here and decoded again on the next attach.
        magnifierBitmap?.run { recycle() }
        magnifierBitmap = null
        // This also recycles the bitmap taken from the image view, so setupMagnifier must be
        // called again after re-attaching.
        state.release()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        state.updateSize(viewWidth, viewHeight)
    }

    fun setImageRotation(rotation: Float) {
        state.rotation = rotation
        invalidate()
    }

    fun setupMagnifier(view: EditPolygonImageView) {
        val bitmap = view.drawable.toBitmap()
        val imageRotation = view.rotation

        state.apply {
            // Setup is skipped, and any earlier state kept, when the drawable yields no usable
            // bitmap.
            if (bitmap == null || bitmap.isRecycled) return@apply

            if (shader != null) {
                release()
            }

            // Draws a 1-pixel black border into the bitmap itself. With CLAMP tiling, this
            // border's edge pixels are what fill the area beyond the image.
            Canvas(bitmap).drawRect(0f, 0f, bitmap.width - 1f, bitmap.height - 1f, Paint().apply {
                color = Color.BLACK
                style = Paint.Style.STROKE
                strokeWidth = 0f
            })

            // The bitmap is assigned after release(), because release() nulls it.
            this@MagnifierView.state.bitmap = bitmap
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shaderPaint = Paint().apply {
                shader = this@MagnifierView.state.shader
            }
            rotation = imageRotation
            updateSize(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        }
        view.setMagnifier(this)
    }

    inner private class MagnifierState {
        var viewWidth: Int = 0
        var viewHeight: Int = 0

        var bitmap: Bitmap? = null

        var shader: BitmapShader? = null
        var shaderPaint: Paint? = null

        val matrix = Matrix()

        var offsetX: Float = 0f
        var offsetY: Float = 0f
        var zoomScale: Float = 0f
        var rotation: Float = 0f

        fun updateSize(width: Int, height: Int) {
            viewWidth = width
            viewHeight = height
            val bitmap = bitmap

            if (bitmap == null || width == 0 || height == 0) {
                return
            }

            val w = bitmap.width.toFloat()
            val h = bitmap.height.toFloat()

            // Fit-inside scale. For example, a 2000x1000 bitmap in a 500x500 view gives scale 4, a
            // 500x250 image and offsetY 125.
            val scale = max(w / viewWidth, h / viewHeight)
            zoomScale = scale
            val scaledWidth = w / scale
            val scaledHeight = h / scale
            offsetX = (viewWidth - scaledWidth) / 2
            offsetY = (viewHeight - scaledHeight) / 2
        }

        fun release() {
            // The bitmap can't be used after this point, so the shader and paint that reference it
            // are dropped with it.
            bitmap?.recycle()
            bitmap = null
            shaderPaint = null
            shader = null
        }
    }
}
