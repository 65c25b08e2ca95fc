/*
 * Overlays the contour detector's latest polygon on the camera preview, outlined green when the
 * detection is OK and white otherwise. The listener stores each result's points and redraws; a
 * result that isn't a success clears the outline.
 */
package unnamed

import unnamed.ContourDetectorController.Result

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import io.gallero.sdk.core.contourdetector.DetectionResult

/** Draws the document outline the contour detector finds on the camera preview. */
class ScanPolygonView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var polygon: List<PointF> = emptyList()
    private var accepted = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }

    /** Takes each detection result and shows its polygon (fractions of the preview's size). */
    val contourListener = ContourDetectorController.Listener { result ->
        val frame = (result as? Result.Success)?.value
        // post moves the update onto the view's UI thread, where onDraw reads polygon and
        // accepted.
        post {
            polygon = frame?.polygon ?: emptyList()
            accepted = frame?.detection == DetectionResult.OK
            invalidate()
        }
        false
    }

    override fun onDraw(canvas: Canvas) {
        if (polygon.size < 3) return
        paint.color = if (accepted) Color.GREEN else Color.WHITE
        val path = Path()
        // Points are fractions of the view: x 0.5 on a 1080-pixel-wide view lands at 540.
        polygon.forEachIndexed { index, point ->
            val x = point.x * width
            val y = point.y * height
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        canvas.drawPath(path, paint)
    }
}
