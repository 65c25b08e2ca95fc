/*
 * Geometry for dragging polygon edges. EdgeLine holds two points and answers where two lines cross
 * and how far a point lies from a line. EdgeHandle keeps an edge's corners, their neighbours, the
 * last drag position and three reusable lines, and derives the edge's midpoint, angle (atan2, -180
 * to 180 degrees) and orientation.
 */
package unnamed

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

/** The pieces of a polygon that the polygon editor drags: its edges and the lines along them. */
object PolygonScaler {
    /** The line through two points. */
    class EdgeLine {
        val start = PointF()
        val end = PointF()

        fun set(a: PointF, b: PointF) {
            start.set(a)
            end.set(b)
        }

        /** Where this line crosses [other]; NaN coordinates when they are parallel. */
        fun intersection(other: EdgeLine): PointF {
            val dx1 = end.x - start.x
            val dy1 = end.y - start.y
            val dx2 = other.end.x - other.start.x
            val dy2 = other.end.y - other.start.y
            // The cross product of the two directions; zero means parallel lines or a zero-length
            // one.
            val denominator = dx1 * dy2 - dy1 * dx2
            if (denominator == 0f) return PointF(Float.NaN, Float.NaN)
            // t is the crossing's position along this line in units of its direction: for this
            // line (0,0)-(2,0) and other (1,-1)-(1,1), the denominator is 4 and t is 0.5, giving
            // (1,0).
            val t = ((other.start.x - start.x) * dy2 - (other.start.y - start.y) * dx2) / denominator
            return PointF(start.x + t * dx1, start.y + t * dy1)
        }

        /** The distance from [point] to this line. */
        fun distanceTo(point: PointF): Double {
            val length = hypot((end.x - start.x).toDouble(), (end.y - start.y).toDouble())
            // A zero-length line falls back to the distance from its start point.
            if (length == 0.0) return hypot((point.x - start.x).toDouble(), (point.y - start.y).toDouble())
            // The cross product's magnitude over the length: for (0,0)-(4,0) and point (1,3), this
            // is 12 / 4 = 3.
            return abs((end.x - start.x) * (start.y - point.y) - (start.x - point.x) * (end.y - start.y)) / length
        }
    }

    /** One edge of the polygon, from [pointA] to [pointB], with its neighbouring corners. */
    class EdgeHandle {
        var pointA = PointF()
        var pointB = PointF()
        var previousPoint = PointF()
        var nextPoint = PointF()
        var onLine = false

        /** The last touch position while the edge is dragged. */
        var lastX = 0f
        var lastY = 0f
        val edgeLine = EdgeLine()
        val lineA = EdgeLine()
        val lineB = EdgeLine()

        /** The middle of the edge, where its handle is drawn. */
        val handle: PointF
            get() = PointF((pointA.x + pointB.x) / 2, (pointA.y + pointB.y) / 2)

        /** The edge's direction in degrees. */
        val angle: Float
            get() = Math.toDegrees(atan2((pointB.y - pointA.y).toDouble(), (pointB.x - pointA.x).toDouble())).toFloat()

        /**
         * True when the edge spans more vertically than horizontally; a 45-degree edge counts as
         * not vertical.
         */
        val isVertical: Boolean
            get() = abs(pointB.y - pointA.y) > abs(pointB.x - pointA.x)
    }
}
