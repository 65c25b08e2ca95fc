package unnamed

import android.graphics.PointF
import io.gallero.sdk.core.contourdetector.DetectionStatus

abstract class ContourStabilizer(cameraView: CameraViewApi) : DetectorBase<ContourStabilizer.Param>(cameraView) {

    private val stabilityCounter = StabilityCounter()

    data class Param(val status: DetectionStatus, val polygon: List<PointF>)

    /**
     * A frame is only passed on when the status counter reports stability and corners 0 and 2 each
     * moved less than 0.05 on both axes from the previous polygon; otherwise the base state is
     * reset.
     */
    override fun process(data: Param): Boolean {
        val param = data

        val isStable = stabilityCounter.process(param.status)
        if (isStable) {
            val polygon = param.polygon
            var isSimilarPolygon: Boolean
            // An empty polygon clears the stored polygon and counts as not similar, so the next
            // non-empty polygon is accepted as the first one.
            if (polygon.isEmpty()) { // reset the polygon
                lastPolygon.polygon = null
                isSimilarPolygon = false
            } else {
                val previousPolygon = lastPolygon.polygon
                lastPolygon.polygon = polygon
                // Indexes 0 and 2 are read, so any non-empty polygon must have at least three
                // points.
                isSimilarPolygon = previousPolygon == null || (Math.abs(previousPolygon[0].x - polygon[0].x) < 0.05 && Math.abs(
                    previousPolygon[0].y - polygon[0].y
                ) < 0.05 && Math.abs(previousPolygon[2].x - polygon[2].x) < 0.05 && Math.abs(previousPolygon[2].y - polygon[2].y) < 0.05
                )
            }
            if (isSimilarPolygon) {
                return super.process(data)
            }
        }
        super.reset()
        return false
    }

    private val lastPolygon = PolygonHolder()

    /**
     * The stored polygon is cleared too, so stability starts from scratch after a reset.
     */
    override fun reset() {
        super.reset()
        lastPolygon.polygon = null
    }
}
