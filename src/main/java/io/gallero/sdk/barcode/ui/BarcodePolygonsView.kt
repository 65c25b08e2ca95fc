package io.gallero.sdk.barcode.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.dalnezo.app.android.R

import unnamed.AbstractSqlEncoder
import unnamed.BarcodeItem2
import unnamed.BarcodeOverlay
import unnamed.BarcodeScanner2
import unnamed.CornerSpringAnimator
import unnamed.DefaultAppearanceDelegate
import unnamed.DefaultBarcodeItemViewFactory
import unnamed.DefaultItemPositionHandler
import unnamed.FrameHandler
import unnamed.PolygonAnimationListener
import unnamed.PolygonFrameHandler
import unnamed.PolygonItemViewBinder
import unnamed.PolygonResultHandler
import unnamed.ResultComparator
import unnamed.TextFormat
import unnamed.ViewSize

class BarcodePolygonsView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet), BarcodeOverlay {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private var selectedIndex = DEFAULT_VALUE
    private var hoverIndex = DEFAULT_VALUE
    private var elementCount = DEFAULT_VALUE
    private var animator: ValueAnimator? = null
    var polygonValueClickListener: PolygonValueClickListener? = null
    var barcodeHighlightDelegate: BarcodeHighlightDelegate? = null
    private var barcodeItems: Iterable<BarcodeElement> = listOf()
    private val barcodeElements = mutableListOf<BarcodeElement>()
    private val sortedElements = sortedMapOf<String, BarcodeElement>(ResultComparator())

    private var polygonStyle = BarcodePolygonStyle(drawPolygon = true,
                                            useFill = true,
                                            useFillHighlighted = true,
                                            cornerRadius = 0f,
                                            strokeWidth = 2f,
                                            strokeColor = Color.WHITE,
                                            strokeHighlightedColor = Color.BLACK,
                                            fillColor = Color.WHITE,
                                            fillHighlightedColor = Color.BLACK,
                                            shouldDrawShadows = true)
    private var textStyle = BarcodeTextViewStyle(textColor = Color.WHITE,
                                          textHighlightedColor = Color.BLACK,
                                          textContainerColor = Color.BLACK,
                                          textContainerHighlightedColor = Color.WHITE,
                                          textFormat = TextFormat.CODE_AND_TYPE)

    private val viewSize = ViewSize()
    private var tempRect = Rect()

    var barcodeAppearanceDelegate: BarcodeAppearanceDelegate = DefaultAppearanceDelegate(2)

    var barcodeItemViewBinder: BarcodeItemViewBinder? =
            PolygonItemViewBinder()

    var barcodeItemViewFactory: BarcodeItemViewFactory? =
        DefaultBarcodeItemViewFactory(this)

    var barcodeItemPositionHandler: BarcodeItemPositionHandler? =
        DefaultItemPositionHandler(11)

    private val frameImpl = PolygonFrameHandler(this)
    val frameHandler: FrameHandler
        get() = frameImpl

    private val resultHandler = PolygonResultHandler(this)
    val barcodesResultHandler: BarcodeScanner2.ResultHandler
        get() = resultHandler

    init {
        setWillNotDraw(false)
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.BarcodePolygonsView)
                .apply {
                    try {
                        val polygonFillAcceptedColor = getColor(3, Color.WHITE)
                        // A transparent colour turns the fill off entirely instead of drawing an
                        // invisible fill.
                        val hasPolygonFillAcceptedColor = polygonFillAcceptedColor != Color.TRANSPARENT
                        val polygonStrokeAcceptedColor = getColor(6, Color.WHITE)
                        val polygonStrokeAcceptedWidth = getDimension(5, resources.getDimension(R.dimen.polygon_stroke_radius))
                        val polygonFillSelectedColor = getColor(4, Color.BLACK)
                        val hasPolygonFillSelectedColor = polygonFillSelectedColor != Color.TRANSPARENT
                        val polygonStrokeSelectedColor = getColor(7, Color.BLACK)
                        val polygonStrokeSelectedWidth = getDimension(8, resources.getDimension(R.dimen.polygon_stroke_width))
                        val textColor = getColor(9, Color.WHITE)
                        val textSelectedColor = getColor(12, Color.BLACK)
                        val textContainerColor = getColor(10, Color.BLACK)
                        val textContainerSelectedColor = getColor(11, Color.WHITE)
                        val drawShadows = getBoolean(0, false)

                        polygonStyle = BarcodePolygonStyle(drawPolygon = true,
                                                    useFill = hasPolygonFillAcceptedColor,
                                                    useFillHighlighted = hasPolygonFillSelectedColor,
                                                    cornerRadius = polygonStrokeAcceptedWidth,
                                                    strokeWidth = polygonStrokeSelectedWidth,
                                                    strokeColor = polygonStrokeAcceptedColor,
                                                    strokeHighlightedColor = polygonStrokeSelectedColor,
                                                    fillColor = polygonFillAcceptedColor,
                                                    fillHighlightedColor = polygonFillSelectedColor,
                                                    shouldDrawShadows = drawShadows)
                        textStyle = BarcodeTextViewStyle(textColor = textColor,
                                                  textHighlightedColor = textSelectedColor,
                                                  textContainerColor = textContainerColor,
                                                  textContainerHighlightedColor = textContainerSelectedColor,
                                                  textFormat = TextFormat.CODE_AND_TYPE)
                    } finally {
                        // Recycle runs in finally so the typed array is returned even if a read
                        // throws.
                        recycle()
                    }
                }
        }
    }

    var processingEnabled: Boolean
        get() = frameImpl.enabled
        set(value) {
            frameImpl.enabled = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator counts from zero to the display refresh rate once per second and restarts
        // forever, so the listener fires roughly once per frame while attached.
        val ofInt = ValueAnimator.ofInt(display.refreshRate.toInt())
        ofInt.duration = 1000L
        ofInt.repeatMode = ValueAnimator.RESTART
        ofInt.repeatCount = ValueAnimator.INFINITE
        ofInt.addUpdateListener(PolygonAnimationListener(this, 1))
        animator = ofInt
        ofInt.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the infinite animator from holding the view after it leaves
        // the window; a new one is made on the next attach.
        animator?.cancel()
    }

    /**
     * Fill is drawn before stroke so the outline stays on top; hidden elements and styles with
     * drawPolygon false are skipped.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        barcodeItems.forEach {
            var path = it.polygonPath
            var style = it.polygonStyle
            if (style.drawPolygon && it.visible) {
                if (it.highlighted) {
                    if (style.useFillHighlighted) {
                        canvas.drawPath(path, it.highlightedFillPaint)
                    }
                    canvas.drawPath(path, it.highlightedStrokePaint)
                } else {
                    if (style.useFill) {
                        canvas.drawPath(path, it.fillPaint)
                    }
                    canvas.drawPath(path, it.strokePaint)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewSize.width = w
        viewSize.height = h
    }

    /**
     * Only ACTION_DOWN is matched against polygons; every other action goes to the default
     * handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            // Hit testing uses each path's bounding box, not its exact shape, so a tap near a
            // tilted polygon's corner can still match it. The first match in iteration order wins
            // when boxes overlap.
            val clickedPolygon = barcodeItems.find {
                // A new RectF is allocated for each element on every down event.
                val rectF = RectF()
                it.polygonPath.computeBounds(rectF, true)
                rectF.contains(x, y)
            } ?: return false
            polygonValueClickListener?.onValueClick(clickedPolygon.barcodeItem)
            return true
        }
        return super.onTouchEvent(event)
    }

    data class BarcodePolygonStyle(
        val drawPolygon: Boolean,
        val useFill: Boolean,
        val useFillHighlighted: Boolean,
        val cornerRadius: Float,
        val strokeWidth: Float,
        val strokeColor: Int,
        val strokeHighlightedColor: Int,
        val fillColor: Int,
        val fillHighlightedColor: Int,
        val shouldDrawShadows: Boolean
    )

    interface BarcodeHighlightDelegate {
        fun isHighlighted(barcodeItem: BarcodeItem2): Boolean
    }

    interface BarcodeAppearanceDelegate {
        fun applyTextStyle(textStyle: BarcodeTextViewStyle, barcodeItem: BarcodeItem2): BarcodeTextViewStyle
        fun applyPolygonStyle(polygonStyle: BarcodePolygonStyle, barcodeItem: BarcodeItem2): BarcodePolygonStyle
    }

    interface PolygonValueClickListener {
        fun onValueClick(barcodeItem: BarcodeItem2)
    }

    interface BarcodeItemViewFactory

    interface BarcodeItemViewBinder

    interface BarcodeItemPositionHandler

    class BarcodeElement(
        val barcodeItem: BarcodeItem2,
        var polygonStyle: BarcodePolygonStyle,
        var textStyle: BarcodeTextViewStyle
    ) {
        var highlighted: Boolean = false
        var visible: Boolean = false
        var payload: Any = listOf<Any>()
        val polygonPath = Path()
        var view: View? = null
        /**
         * Eight floats hold four corners as x,y pairs, clockwise from top left, in a unit square.
         */
        val unitCorners = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        val transformedCorners = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        val fillPaint = Paint()
        val highlightedStrokePaint = Paint()
        val highlightedFillPaint = Paint()
        val strokePaint = Paint()
        var textParts: List<CornerSpringAnimator> = listOf()

        /**
         * Hash and text form both use value and format name, e.g. value "123" with format QR_CODE
         * gives "123_QR_CODE". Two elements for the same code hash alike whatever their style or
         * state. equals is not overridden, so it still compares identity.
         */
        override fun hashCode(): Int = barcodeItem.run { "${value()}_${format.name}" }.hashCode()

        override fun toString(): String = barcodeItem.run { "${value()}_${format.name}" }
    }

    data class BarcodeTextViewStyle(
        val textColor: Int,
        val textHighlightedColor: Int,
        val textContainerColor: Int,
        val textContainerHighlightedColor: Int,
        val textFormat: TextFormat
    )

    /**
     * Reads and writes one float slot of unitCorners; cornerIndex must be 0 to 7, each pair being
     * one corner's x then y.
     */
    class CornerProperty(private val cornerIndex: Int) : AbstractSqlEncoder<BarcodeElement>(0) {
        override fun getFloatValue(barcodeElement: BarcodeElement): Float =
            barcodeElement.unitCorners[cornerIndex]

        override fun writeFloat(barcodeElement: BarcodeElement, value: Float) {
            barcodeElement.unitCorners[cornerIndex] = value
        }
    }
}
