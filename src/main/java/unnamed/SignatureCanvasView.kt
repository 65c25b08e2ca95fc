/*
 * Records finger strokes as separate paths, each with its own paint, and draws them on the view
 * or, on request, onto a transparent bitmap. A touch-down starts a new path and fires the draw
 * callback once per stroke, and moves extend the latest path. Changing the colour repaints every
 * stroke already drawn as well as later ones.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** The area a signature is drawn on with a finger, in the chosen paint colour. */
class SignatureCanvasView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Order matters: later strokes are drawn over earlier ones.
     */
    private val strokes = ArrayList<Pair<Path, Paint>>()
    private var paintColor = Color.BLACK
    private var onDraw: (() -> Unit)? = null

    /** True while nothing is drawn. */
    val isEmpty: Boolean get() = strokes.isEmpty()

    fun setPaintColor(color: Int) {
        paintColor = color
        strokes.forEach { it.second.color = color }
        invalidate()
    }

    fun setOnDrawCallback(callback: () -> Unit) {
        onDraw = callback
    }

    fun reset() {
        strokes.clear()
        invalidate()
    }

    /** The drawing on a transparent background, with its colour. */
    fun getSignature(): SignatureDrawing {
        // A side below one pixel, as before layout, is raised to 1 because a bitmap can't have a
        // zero side.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        strokes.forEach { (path, paint) -> Canvas(bitmap).drawPath(path, paint) }
        return SignatureDrawing(bitmap, paintColor)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = paintColor
                    style = Paint.Style.STROKE
                    // Four density-independent pixels: on a density of 2.5 this is 10 px.
                    strokeWidth = 4 * resources.displayMetrics.density
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                }
                strokes.add(Path().apply { moveTo(event.x, event.y) } to paint)
                onDraw?.invoke()
            }
            // A move with no stroke yet, as after reset, is ignored.
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.first?.lineTo(event.x, event.y)
            else -> return true
        }
        invalidate()
        // Returning true keeps the gesture's later events coming to this view; lifts and cancels
        // return early with no redraw.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
    }
}
