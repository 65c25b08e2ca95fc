package unnamed

import android.graphics.PointF

/**
 * Edits applied to an image: a polygon crop or a filter.
 */
sealed interface ImageOperation {
    data class Crop(
        val polygon: List<PointF>
    ) : ImageOperation
    data class Filter(
        val filter: UpdateEvent
    ) : ImageOperation
}
