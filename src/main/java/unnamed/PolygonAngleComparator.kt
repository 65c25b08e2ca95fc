package unnamed

import android.graphics.PointF
import io.gallero.sdk.ui.EditPolygonImageView
import kotlin.math.atan2

/**
 * Orders polygon points by their angle around the view's reference point (F, G).
 */
internal class PolygonAngleComparator(private val polygonView: EditPolygonImageView) : Comparator<PointF> {

    override fun compare(point1: PointF, point2: PointF): Int {
        // atan2 gives angles in (-π, π]. With y pointing down, ascending angles run clockwise on
        // screen, starting from the left.
        val firstPointPolar1 = atan2(point1.y.toDouble() - polygonView.G, point1.x.toDouble() - polygonView.F)
        val angle2 = atan2(point2.y.toDouble() - polygonView.G, point2.x.toDouble() - polygonView.F)
        return firstPointPolar1.compareTo(angle2)
    }
}
