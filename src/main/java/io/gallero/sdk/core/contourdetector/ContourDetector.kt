package io.gallero.sdk.core.contourdetector

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RectF
import io.gallero.sap.NativeContourDetector

/**
 * Wraps a native detector addressed by nativePtr; every public call forwards that handle, so none
 * may run after finalize has released it.
 */
class ContourDetector(contourDetectorType: ContourDetectorType) {
    enum class ContourDetectorType {
        EDGE_BASED,
        ML_BASED
    }

    /**
     * Runs before the init block, so the zero check below sees the value ctor returned; EDGE_BASED
     * maps to false.
     */
    val nativePtr: Long = ctor(contourDetectorType == ContourDetectorType.ML_BASED)

    private fun ctor(useMlBased: Boolean): Long = NativeContourDetector.ctor(useMlBased)

    /**
     * Public, so a caller could free the handle early; later calls would then reach released
     * native memory.
     */
    fun dtor(nativePtr: Long) = NativeContourDetector.dtor(nativePtr)

    private fun detect(nativePtr: Long, bitmap: Bitmap): DetectionResult = DetectionResult.values()[NativeContourDetector.detect(nativePtr, bitmap)]

    private fun setAcceptedAngleScore(nativePtr: Long, value: Double) = NativeContourDetector.setAngleScore(nativePtr, value)

    private fun setAcceptedSizeScore(nativePtr: Long, value: Double) = NativeContourDetector.setSizeScore(nativePtr, value)

    private fun getPolygonF(nativePtr: Long): List<PointF> = NativeContourDetector.noPoints(nativePtr)

    private fun setRectOfInterest(nativePtr: Long, l: Double, t: Double, w: Double, h: Double) = NativeContourDetector.setRectOfInterest(nativePtr, l, t, w, h)

    private fun setRequiredAspectRatios(nativePtr: Long, rars: List<PageAspectRatio>) = NativeContourDetector.setRequiredAspectRatios(nativePtr, rars)

    private fun getDetectionScore(nativePtr: Long): Double = NativeContourDetector.getDetectionScore(nativePtr)

    private fun getHorizontalLines(nativePtr: Long): List<Line2D> = NativeContourDetector.noPoints(nativePtr)

    private fun getVerticalLines(nativePtr: Long): List<Line2D> = NativeContourDetector.noPoints(nativePtr)

    /**
     * Expects one NV21 frame of width x height, e.g. 640x480 gives 460800 bytes
     * (width*height*3/2).
     */
    private fun detectNV21(nativePtr: Long, yuv: ByteArray, width: Int, height: Int): DetectionResult = DetectionResult.values()[NativeContourDetector.detectNV21(nativePtr, yuv, width, height)] // NV21

    fun detectBitmap(bitmap: Bitmap) = detect(nativePtr, bitmap)

    fun detectEncoded(bytes: ByteArray): DetectionResult {
        val options = BitmapFactory.Options().apply {
            inDither = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // ARGB_8888 with no dithering hands the detector full 32-bit pixels; decodeByteArray
        // returns null for undecodable bytes, which detect nothing.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options) ?: return DetectionResult.ERROR_NOTHING_DETECTED
        val result = detect(nativePtr, bitmap)
        // Recycled straight after detection since the bitmap never leaves this method; the
        // returned result must not refer to it.
        bitmap.recycle()

        return result
    }

    fun detectFromNV21(yuv: ByteArray, width: Int, height: Int) = detectNV21(nativePtr, yuv, width, height)

    val score: Double
        get() {
            return getDetectionScore(nativePtr)
        }

    fun horizontalLines(): List<Line2D> {
        return getHorizontalLines(nativePtr)
    }

    fun getPolygon(): List<PointF> = getPolygonF(nativePtr)

    fun finalize() {
        dtor(nativePtr)
    }

    fun verticalLines(): List<Line2D> {
        return getVerticalLines(nativePtr)
    }

    fun setAcceptedAngleScore2(acceptedScore: Double) {
        setAcceptedAngleScore(nativePtr, acceptedScore)
    }

    fun setAcceptedSizeScore2(acceptedSizeScore: Double) {
        setAcceptedSizeScore(nativePtr, acceptedSizeScore)
    }

    fun setRectOfInterest2(rectOfInterest: RectF) {
        // Native side takes origin plus size rather than right/bottom, e.g. RectF(10,20,110,70)
        // becomes 10,20,100,50.
        setRectOfInterest(nativePtr,
            rectOfInterest.left.toDouble(), rectOfInterest.top.toDouble(),
            rectOfInterest.width().toDouble(), rectOfInterest.height().toDouble())
    }

    fun setRequiredAspectRatios2(requiredPageAspectRatios: List<PageAspectRatio>) {
        setRequiredAspectRatios(nativePtr, requiredPageAspectRatios)
    }

    init {
        // Zero means native creation failed; throwing here stops a dead handle being used by any
        // later call.
        if (nativePtr == 0L) {
            throw IllegalStateException("Failed to create native resources.")
        }
    }
}
