package io.gallero.multipleobjectsscanner

import android.graphics.Bitmap
import io.gallero.multipleobjectsscanner.model.Polygon
import unnamed.MultipleObjectsDetector

class DefaultMultipleObjectsDetector: MultipleObjectsDetector {
    private external fun ctor(): Long

    private external fun dtor(coreInstancePtr: Long)

    /**
     * Releases the native instance when the object is collected; there is no explicit close.
     */
    protected fun finalize() {
        dtor(nativePtr)
    }

    private external fun detectBitmap(coreInstancePtr: Long, image: Bitmap?, orientation: Int, minAspectRatio: Float, maxAspectRatio: Float): List<Polygon>

    private external fun detectNV21(coreInstancePtr: Long, nv21: ByteArray, width: Int, height: Int, orientation: Int, minAspectRatio: Float, maxAspectRatio: Float): List<Polygon>

    /**
     * The native instance is created once per object and released only in finalize, so every call
     * below reuses this handle.
     */
    val nativePtr: Long = ctor()
    @JvmField
    var aspectRatio: MultipleObjectsDetector.AspectRatio = MultipleObjectsDetector.AspectRatio(1f, 2f)

    override fun detectNv21(nv21: ByteArray, width: Int, height: Int, orientation: Int): List<Polygon> {
        return detectNV21(nativePtr, nv21, width, height, orientation, aspectRatio.min, aspectRatio.max)
    }

    override fun detectInBitmap(bitmap: Bitmap?): List<Polygon> {
        return detectFromBitmap(bitmap)
    }

    override fun setAspectRatio(aspectRatio: MultipleObjectsDetector.AspectRatio) {
        this.aspectRatio = aspectRatio
    }

    /**
     * The bitmap path always passes orientation 0, unlike the NV21 path, which takes it from the
     * caller.
     */
    fun detectFromBitmap(bitmap: Bitmap?): List<Polygon> {
        return detectBitmap(nativePtr, bitmap, 0, aspectRatio.min, aspectRatio.max)
    }
}
