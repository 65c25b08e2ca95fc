package unnamed

import android.view.ScaleGestureDetector

/**
 * A scale listener that posts each scale factor change to the camera view's handler.
 *
 * @property view The camera view that receives the scale factor.
 */
internal class ScaleListener(val view: CameraView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleFactor = detector.scaleFactor
        // Returning true makes each factor relative to the last; with no handler the change is
        // dropped.
        view.handler?.post(ZoomRunnable(view, scaleFactor))
        return true
    }
}
