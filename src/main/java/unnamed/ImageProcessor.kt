/*
 * Runs SDK image operations on a bitmap, gated on the licence.
 */
package unnamed

import android.graphics.Bitmap
import io.gallero.sap.NativeImageProcessor
import io.gallero.sdk.process.Operation

/**
 * The SDK's image processor (crop, filter, rotate). Image processing is a licensed feature: without a valid
 * licence it processes nothing and answers null.
 */
class ImageProcessor {
    fun process(bitmap: Bitmap, operations: List<Operation>, recycle: Boolean): Bitmap? {
        // Checked on every call. An uninitialised SDK or a disabled licence gives null, and the
        // bitmap is left untouched.
        if (GalleroSdkHolder.instance?.licenseStatus?.isEnabled() != true) return null
        return NativeImageProcessor.process(bitmap, operations, recycle) as Bitmap?
    }
}
