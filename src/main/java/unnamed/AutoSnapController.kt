/*
 * Counts consecutive frames the contour detector reports as OK and triggers a snapshot once the
 * count passes a threshold set by the timer's sensitivity.
 */
package unnamed

import unnamed.ContourDetectorController.Result

import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.core.contourdetector.DetectionResult

fun interface AutoSnapListener {
    /** Called before an automatic picture; returning true cancels it. */
    fun onAutoSnap(): Boolean
}

/**
 * Takes a picture by itself once the detector has found a well-placed document on enough frames in a row.
 * The sensitivity (0..1) sets how many frames that takes.
 */
class AutoSnapController(
    private val cameraView: GalleroCameraView,
    detector: ContourDetectorController,
    enabled: Boolean,
    var listener: AutoSnapListener?,
) : ContourDetectorController.Listener {
    class Sensor {
        var enabled = false
    }

    class Timer {
        var sensitivity = 0.66f
            private set

        fun setValue(value: Float) {
            // Clamping keeps the threshold within 0..10 frames.
            sensitivity = value.coerceIn(0f, 1f)
        }
    }

    val sensor = Sensor()
    val timer = Timer()
    var isAutoSnapEnabled = enabled
    private var goodFrames = 0

    init {
        detector.addListener(this)
    }

    override fun handleResult(result: Result<ContourDetectorController.DetectedFrame, ResultValue>): Boolean {
        // Disabling, a failed result or a non-OK detection resets the streak, so the good frames
        // must be consecutive.
        if (!isAutoSnapEnabled || result !is Result.Success || result.value.detection != DetectionResult.OK) {
            goodFrames = 0
            return false
        }
        // At the default 0.66 the threshold is (0.34 × 10) truncated to 3, so the fourth
        // consecutive good frame triggers.
        goodFrames++
        // A sensitivity of 1 snaps on the first good frame, 0 after ten.
        if (goodFrames > ((1f - timer.sensitivity) * 10).toInt()) {
            goodFrames = 0
            // The streak resets first; cameraView.a(true) runs only when the listener is absent or
            // returns false.
            if (listener?.onAutoSnap() != true) cameraView.a(true)
        }
        return false
    }
}
