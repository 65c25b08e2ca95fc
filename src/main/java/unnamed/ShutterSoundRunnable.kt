package unnamed

import android.hardware.Camera
import android.util.Log

class ShutterSoundRunnable(
    val cameraView: CameraView,
    val enableShutterSound: Boolean
) : Runnable {
    override fun run() {
        val info = Camera.CameraInfo()
        // The capability is read from the back-facing camera, whichever camera cameraView holds.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info)
        val mCamera = cameraView.camera
        if (mCamera != null && info.canDisableShutterSound) {
            try {
                mCamera.enableShutterSound(enableShutterSound)
            } catch (e: RuntimeException) {
                Log.e("CameraView", "Could not work with camera?", e)
            }
        }
    }
}
