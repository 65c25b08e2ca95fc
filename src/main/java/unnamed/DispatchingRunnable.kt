package unnamed

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraCaptureSession
import android.os.StrictMode
import com.appsflyer.internal.AFj1zSDK

/**
 * kind decides how target and argument are cast. A mismatched type throws ClassCastException when
 * the runnable runs.
 */
class DispatchingRunnable(val kind: Int, val target: Any, val argument: Any) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val callback = this.target as CameraStateCallback
                val result = argument as Result
                callback.onResult(result)
            }

            1 -> (target as Callback).delegate.onConfigureFailed(argument as CameraCaptureSession)
            2 -> {
                // Camera parameters are read and applied to the view on the thread running this.
                val cameraView: CameraViewBase = target as CameraView
                val camera = argument as Camera
                val parameters = camera.parameters
                val mode = CameraView.MODE
                cameraView.setCameraParametersSync(parameters)
            }

            // Priority and StrictMode policy are applied to the running thread before the wrapped
            // runnable starts. A null policy leaves the current policy unchanged.
            3 -> {
                val factory = target as NamedThreadFactory
                android.os.Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                val runnable = argument as Runnable
                runnable.run()
            }

            4 -> (target as androidx.camera.core.n.d).a(argument as androidx.camera.core.q)
            else -> AFj1zSDK.a(target as AFj1zSDK, argument as Context)
        }
    }
}
