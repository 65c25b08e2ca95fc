/*
 * Holds its camera settings as plain fields plus an opened flag. m sets the flag and posts the
 * open callback; l, s and n change the flag without one. A picture is built from the view's size
 * on a background thread shared by all instances, then handed to each picture callback.
 */
package io.gallero.sdk.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.gallero.sap.StandInCamera
import unnamed.CameraOpenCallback
import unnamed.FrameHandler
import unnamed.PictureCallback
import unnamed.PreviewMode
import java.util.concurrent.Executors

/** The SDK's camera view: opens the camera, hands its frames to the frame handlers and takes pictures. */
class GalleroCameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var openCallback: CameraOpenCallback? = null
    private val pictureCallbacks = mutableListOf<PictureCallback>()
    private val frameHandlers = mutableListOf<FrameHandler>()
    var isOpened = false
        private set
    var previewMode = PreviewMode.FILL_IN
        private set
    var flashEnabled = false
        private set
    var continuousFocus = false
        private set
    private var autoFocusSoundEnabled = true
    private var shutterSoundEnabled = true

    fun setCameraOpenCallback(callback: CameraOpenCallback?) {
        openCallback = callback
    }

    fun setAutoFocusSound(enabled: Boolean) {
        autoFocusSoundEnabled = enabled
    }

    fun setShutterSound(enabled: Boolean) {
        shutterSoundEnabled = enabled
    }

    fun setPreviewMode(mode: PreviewMode) {
        previewMode = mode
    }

    /** Opens the camera and starts the preview. */
    fun m() {
        // While opened, further calls return early, so the callback fires once per open.
        if (isOpened) return
        isOpened = true
        // post delivers the callback on the UI thread after m has returned.
        post { openCallback?.onCameraOpened() }
    }

    /** Takes a picture with the given flags (auto-snapped, with flash). */
    fun m(autoSnapped: Boolean, withFlash: Boolean) = a(autoSnapped)

    /** Continues the preview after a picture. */
    fun n() {
        // Sets the flag without posting the callback, so a later m returns early.
        isOpened = true
    }

    /** Stops the preview. */
    fun l() {
        // Clearing the flag lets the next m open again and fire the callback.
        isOpened = false
    }

    fun s() = l()

    fun t() = m()

    /** Switches continuous focus. */
    fun k(enabled: Boolean) {
        continuousFocus = enabled
    }

    /** Adds a picture callback. */
    fun f(callback: PictureCallback) {
        pictureCallbacks.add(callback)
    }

    /** The attached frame handler of the class, if any. */
    fun <T> i(handlerClass: Class<T>): T? = frameHandlers.firstOrNull { handlerClass.isInstance(it) }?.let { handlerClass.cast(it) }

    /** Attaches a frame handler (once). */
    fun c(handler: FrameHandler) {
        // Membership uses equals, so an equal handler is not added twice.
        if (handler !in frameHandlers) frameHandlers.add(handler)
    }

    /** Takes a picture; the picture callbacks get it off the main thread. */
    fun a(autoSnapped: Boolean) {
        // The size is read at call time and passed into the background task.
        val width = width
        val height = height
        executor.execute {
            val picture = StandInCamera.takePicture(width, height)
            // Callbacks run on the executor thread, in the order they were added.
            pictureCallbacks.forEach { it.onPictureTaken(picture, 0) }
        }
    }

    /** Switches the flash. */
    fun p(enabled: Boolean) {
        flashEnabled = enabled
    }

    companion object {
        /**
         * One thread serves every view, so pictures are built one at a time in call order.
         */
        private val executor = Executors.newSingleThreadExecutor()
    }
}
