/*
 * Callbacks the camera code calls: for each taken picture with its rotation, when the camera
 * opens, and for each preview frame.
 */
package unnamed

/** Gets the JPEG bytes of each picture the camera takes. */
abstract class PictureCallback {
    abstract fun onPictureTaken(image: ByteArray, actualRotation: Int)
}

fun interface CameraOpenCallback {
    fun onCameraOpened()
}

/** Handles the camera's preview frames. */
interface FrameHandler {
    fun handle(frame: ByteArray, width: Int, height: Int, rotation: Int): Boolean
}
