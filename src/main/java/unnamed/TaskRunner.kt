package unnamed

import android.hardware.Camera
import android.hardware.camera2.TotalCaptureResult
import io.gallero.sdk.ui.camera.GalleroCameraXView
import java.util.HashSet

/**
 * The mode picks what target and argument must be; a wrong type raises ClassCastException inside
 * run.
 */
class TaskRunner(
    @JvmField val mode: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    override fun run() {
        val argument = this.argument
        val target = this.target
        when (mode) {
            0 -> {
                val sessionCallback = target as CaptureControl.SessionCallback
                // Matches are collected first and removed after the loop, so the listener
                // collection is never changed while it is iterated.
                val matched = HashSet<CaptureControl.ResultListener>()
                val listeners = sessionCallback.listeners
                for (listener in listeners) {
                    // A listener that returns true has completed and is removed once every
                    // listener has seen this result.
                    if (listener.onResult(argument as TotalCaptureResult)) {
                        matched.add(listener)
                    }
                }
                // Listeners that reported completion are dropped.
                if (!matched.isEmpty()) {
                    listeners.removeAll(matched)
                }
            }
            1 -> {
                val cameraHost = target as LegacyCameraHost
                val camera = argument as Camera
                cameraHost.setCameraParametersSync(camera.parameters)
            }
            2 -> {
                val runnable = target as Runnable
                try {
                    runnable.run()
                } catch (e: Exception) {
                    (argument as SerialExecutor.Worker).`this$0`.reportError(e)
                    throw e
                }
            }
            else -> {
                val galleroCameraXView = target as GalleroCameraXView
                val providerFuture = argument as ProviderFuture<*>
                // get blocks until the provider future completes and rethrows any failure it
                // holds.
                galleroCameraXView.o = providerFuture.get() as CameraProvider
                galleroCameraXView.v()
            }
        }
    }
}
