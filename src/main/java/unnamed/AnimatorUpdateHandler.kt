package unnamed

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView

/**
 * Kind 0 expects an AdaptiveFinderOverlayView, and any other kind a BarcodePolygonsView. Otherwise
 * the cast throws.
 */
class AnimatorUpdateHandler(val target: FrameLayout, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as AdaptiveFinderOverlayView
                // The animated value must be an Int. It becomes the overlay's bottom padding.
                view.setOverlayBottomPadding(animator.animatedValue as Int)
                view.r()
                view.invalidate()
                view.post(ViewAction(view, 4))
            }
            else -> {
                val view = target as BarcodePolygonsView
                // Polygons are rebuilt and redrawn only while the view is visible.
                if (view.visibility == View.VISIBLE) {
                    for (polygon in view.a) {
                        val path = polygon.g
                        path.rewind()
                        // points holds flat x,y pairs. The path starts at the first pair, while
                        // corners take the pairs from the second on. For example, 8 values give
                        // corners from pairs 2, 3 and 4, then pair 4 again.
                        val points = polygon.i
                        path.moveTo(points[0], points[1])
                        val corners = ArrayList<PointF>()
                        for (index in 2 until points.size step 2) {
                            corners.add(PointF(points[index], points[index + 1]))
                            path.lineTo(points[index], points[index + 1])
                        }
                        // The last point pair is added once more to close the corner list.
                        corners.add(PointF(points[points.size - 2], points[points.size - 1]))
                        path.close()
                        val bounds = RectF()
                        // The bounds come from the closed path and are posted with the corners to
                        // the label view.
                        path.computeBounds(bounds, true)
                        val labelView = polygon.h
                        labelView?.post(PolygonViewUpdate(labelView, bounds, view, corners))
                    }
                    view.invalidate()
                }
            }
        }
    }
}
