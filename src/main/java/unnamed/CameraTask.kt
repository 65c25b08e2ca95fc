package unnamed

import android.hardware.Camera
import com.appsflyer.internal.AFj1sSDK

class CameraTask(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 applies the camera's current parameters to the view synchronously; every
                // other kind goes to the SDK path.
                val cameraView = target as CameraView
                val camera = argument as Camera
                cameraView.setCameraParametersSync(camera.getParameters())
            }
            else -> {
                // Any kind other than 0 expects an AFj1sSDK target and a Runnable argument,
                // otherwise the casts throw.
                val afj1sSDK = target as AFj1sSDK
                val runnable = argument as Runnable
                AFj1sSDK.b(afj1sSDK, runnable)
            }
        }
    }
}
