/*
 * Declares detection on raw NV21 camera frames or on a bitmap, each returning polygons, within the
 * aspect-ratio range set beforehand.
 */
package unnamed

import android.graphics.Bitmap
import io.gallero.multipleobjectsscanner.model.Polygon

/** Finds several objects (e.g. cards or photos) on one image. */
interface MultipleObjectsDetector {
    /** The range of aspect ratios of the objects to find. */
    data class AspectRatio(val min: Float, val max: Float)

    fun detectNv21(nv21: ByteArray, width: Int, height: Int, orientation: Int): List<Polygon>

    fun detectInBitmap(bitmap: Bitmap?): List<Polygon>

    fun setAspectRatio(aspectRatio: AspectRatio)
}
