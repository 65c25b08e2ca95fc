/*
 * Holds a view's pixel size, the scaled size of its content and scale factors as mutable fields,
 * and converts fractional points into pixels of the scaled size.
 */
package unnamed

import android.graphics.PointF

/** A view's size and the size and scale of what it shows; maps points given as fractions to view pixels. */
open class ViewSize {
    var width = 0
    var height = 0
    var scaledWidth = 0
    var scaledHeight = 0
    var scaleX = 1f
    var scaleY = 1f

    /** Sets each point of [target] to the matching point of [fractions] in pixels of the scaled size. */
    fun mapToView(fractions: List<PointF>, target: List<PointF>) {
        for (i in 0 until minOf(fractions.size, target.size)) {
            // A fraction of (0.5, 0.25) with a scaled size of 800 x 600 becomes (400, 150). Only
            // scaledWidth and scaledHeight take part. Points beyond the shorter of the two lists
            // are left untouched.
            target[i].set(fractions[i].x * scaledWidth, fractions[i].y * scaledHeight)
        }
    }
}
