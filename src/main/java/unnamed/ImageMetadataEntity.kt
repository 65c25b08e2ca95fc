package unnamed

import android.graphics.PointF
import android.net.Uri

data class ImageMetadataEntity(
    val uri: Uri,
    val position: Int,
    val rotation: Rotation,
    val filterType: FilterType,
    val polygon: List<PointF>
) {
    /**
     * Overridden so the printed name reads ImageMetadataLocalEntity rather than the class name.
     */
    override fun toString(): String =
        "ImageMetadataLocalEntity(uri=$uri, position=$position, rotation=$rotation, filterType=$filterType, polygon=$polygon)"
}
