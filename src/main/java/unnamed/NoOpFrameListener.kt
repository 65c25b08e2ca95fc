package unnamed

import android.graphics.Rect

internal class NoOpFrameListener : VinScanner {
    /**
     * Always returns null, and the other callbacks ignore their input.
     */
    override fun analyze(nv21: ByteArray, width: Int, height: Int, rotation: Int, crop: Rect?) = null

    override fun onZoomChanged(zoom: Int) = Unit

    override fun onOrientationChanged(orientation: Int) = Unit

    override fun onExposureChanged(exposure: Int) = Unit
}
