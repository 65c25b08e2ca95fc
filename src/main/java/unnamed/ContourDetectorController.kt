/*
 * Feeds each camera preview frame to the contour detector and passes the outcome to every
 * registered listener. Before detecting, it checks the SDK licence: a missing SDK instance counts
 * as NotSet, and a disabled licence turns the frame into a Failure carrying that status instead of
 * a detection. With isAutoDetect false, frames are skipped before any check. The returned flag
 * tells the frame source whether any listener handled the result.
 */
package unnamed

import android.content.Context
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionResult
import android.graphics.PointF

/** Why a frame gave no detection: the SDK's licence does not allow it. */
class ResultValue(val licenseStatus: LicenseStatus)

/**
 * Runs the contour detector on the camera's preview frames and hands each result to its listeners. Document
 * detection is a licensed feature: without a valid licence each frame gives a licence error.
 */
class ContourDetectorController(val context: Context, private val contourDetector: ContourDetector) : FrameHandler {
    /** A result that is either a value or an error (nested, so that it doesn't hide kotlin.Result in the package). */
    sealed class Result<out T, out E> {
        class Success<T>(val value: T) : Result<T, Nothing>()
        class Failure<E>(val error: E) : Result<Nothing, E>()
    }

    class DetectedFrame(val detection: DetectionResult, val polygon: List<PointF>)

    fun interface Listener {
        fun handleResult(result: Result<DetectedFrame, ResultValue>): Boolean
    }

    private val listeners = mutableListOf<Listener>()
    var isAutoDetect = true

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun handle(frame: ByteArray, width: Int, height: Int, rotation: Int): Boolean {
        if (!isAutoDetect) return false
        val status = GalleroSdkHolder.instance?.licenseStatus ?: LicenseStatus(LicenseStatus.Status.NotSet)
        val result: Result<DetectedFrame, ResultValue> = if (!status.isEnabled()) {
            Result.Failure(ResultValue(status))
        } else {
            val detection = contourDetector.detectFromNV21(frame, width, height)
            Result.Success(DetectedFrame(detection, contourDetector.getPolygon()))
        }
        // map calls every listener before any result is checked, so each listener sees the result
        // even after an earlier one returned true.
        return listeners.map { it.handleResult(result) }.any { it }
    }
}
