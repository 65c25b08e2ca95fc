// Stand-in for the scanner SDK's native contour detector (its native engine can't be had). It keeps a handle
// and the settings it is given and finds no document on any image: detection answers "nothing detected"
// (result index 6), with no polygon and no edge lines.
package io.gallero.sap

object NativeContourDetector {
    const val NOTHING_DETECTED = 6
    private var nextHandle = 1L

    @JvmStatic
    @Synchronized
    fun ctor(useMlBased: Boolean): Long = nextHandle++

    @JvmStatic
    fun dtor(nativePtr: Long) {}

    @JvmStatic
    fun detect(nativePtr: Long, image: Any?): Int = NOTHING_DETECTED

    @JvmStatic
    fun detectNV21(nativePtr: Long, yuv: ByteArray, width: Int, height: Int): Int = NOTHING_DETECTED

    @JvmStatic
    fun setAngleScore(nativePtr: Long, value: Double) {}

    @JvmStatic
    fun setSizeScore(nativePtr: Long, value: Double) {}

    @JvmStatic
    fun setRectOfInterest(nativePtr: Long, l: Double, t: Double, w: Double, h: Double) {}

    @JvmStatic
    fun setRequiredAspectRatios(nativePtr: Long, ratios: List<Any>) {}

    @JvmStatic
    fun getDetectionScore(nativePtr: Long): Double = 0.0

    @JvmStatic
    fun noPoints(nativePtr: Long): List<Nothing> = emptyList()
}
