package unnamed

import android.graphics.PointF
import io.gallero.sdk.core.contourdetector.Line2D

class LineScaler : ViewSize() {

    // Scales the lines in place and returns them in a new list.
    fun scaleLines(lines: ArrayList<Line2D>): ArrayList<Line2D> {
        // The list is new, but it holds the same Line2D objects as the input.
        val output = ArrayList<Line2D>()
        for (line in lines) {
            val start: PointF = line.start
            // Each coordinate is multiplied by its axis scale; x 100 with scaleX 0.5 becomes 50.
            start.x = 0f + (start.x * scaleX)
            start.y = 0f + (start.y * scaleY)
            val end: PointF = line.end
            end.x = 0f + (scaleX * end.x)
            end.y = 0f + (scaleY * end.y)
            output.add(line)
        }
        return output
    }
}
