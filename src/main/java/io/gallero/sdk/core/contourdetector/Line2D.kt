/*
 * Clamps the point's projection onto the segment to the segment's ends, treating a zero-length
 * segment as its start, and measures to that point.
 */
package io.gallero.sdk.core.contourdetector

import android.graphics.PointF
import kotlin.math.hypot

/** A detected edge line between two points. */
class Line2D(val start: PointF, val end: PointF) {
    /** The distance from [point] to this line's segment. */
    fun distanceTo(point: PointF): Double {
        val dx = end.x - start.x
        val dy = end.y - start.y
        val lengthSquared = dx * dx + dy * dy
        val t = if (lengthSquared == 0f) 0f
        else (((point.x - start.x) * dx + (point.y - start.y) * dy) / lengthSquared).coerceIn(0f, 1f)
        // From (0,0) to (4,0), the point (2,3) gives 3; the point (6,3) clamps to (4,0), giving
        // √13 ≈ 3.61.
        return hypot((start.x + t * dx - point.x).toDouble(), (start.y + t * dy - point.y).toDouble())
    }
}
