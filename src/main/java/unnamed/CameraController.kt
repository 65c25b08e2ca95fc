package unnamed

import android.content.Context
import android.graphics.PointF
import android.hardware.Camera

import io.gallero.sdk.exceptions.camera.CameraParametersException

import java.util.Collections
import java.util.LinkedHashSet

import kotlin.math.abs

class CameraController(context: Context) : CameraControllerBase() {

    /**
     * Fields are reset before the application context is stored, so that the activity context is
     * never kept.
     */
    init {
        appContext = null
        cameraId = -1
        camera = null
        appContext = context.applicationContext
    }

    var pictureSize: Camera.Size? = null
    var previewSize: Camera.Size? = null
    var previewRunning: Boolean = false
    val listeners = LinkedHashSet<Any>()
    val logger: Logger = LoggerProvider.logger
    var autoFocusEnabled: Boolean = true
    var shutterCallback: Camera.ShutterCallback = DefaultShutterCallback()
    var polygon: List<PointF> = emptyList()
    var cameraModule: CameraModule = CameraModule.BACK
    var previewMode: CameraPreviewMode = CameraPreviewMode.FILL_IN

    @Throws(CameraParametersException::class)
    fun selectPreviewSize(params: Camera.Parameters): Camera.Size {
        val previewSize = this.previewSize
        // An explicitly set preview size always wins, and a size is computed only when none has
        // been set.
        if (previewSize == null) {
            val screenSize = CameraSizes.targetSize(params)
            val sizes = params.supportedPreviewSizes

            // Both a null list and an empty list of sizes are rejected.
            if (sizes?.isEmpty() != false) {
                throw CameraParametersException("Could not get a list of camera preview sizes. Camera parameters are invalid.")
            }

            return findSuitablePreviewSize(screenSize, sizes)
        }
        return previewSize
    }

    private fun findSuitablePreviewSize(targetSize: Camera.Size, sizes: List<Camera.Size>): Camera.Size {
        val targetRatio = targetSize.width.toDouble() / targetSize.height.toDouble()
        val foundSizes = mutableListOf<Camera.Size>()
        for (size in sizes) {
            val ratio = size.width.toDouble() / size.height
            // A size counts as matching when its width/height ratio is within 0.1 of the target.
            // For example, against 16:9 (1.78), 1280x720 matches but 640x480 (1.33) does not.
            if (abs(targetRatio - ratio) < 0.1) foundSizes.add(size)
        }
        // If we found sizes with similar ratio to the target size, look for the biggest:
        if (foundSizes.isNotEmpty()) return Collections.max(foundSizes, CameraSizes.SizeComparator())
        // Otherwise, look for the size with the closest aspect ratio:
        return Collections.min(sizes, CameraSizes.AspectRatioComparator(targetRatio))
    }

    override fun onAutoFocus(success: Boolean, camera: Camera) {
        // When autofocus is disabled the callback is dropped, so the base class never sees the
        // result.
        if (autoFocusEnabled) {
            super.onAutoFocus(success, camera)
        }
    }
}
