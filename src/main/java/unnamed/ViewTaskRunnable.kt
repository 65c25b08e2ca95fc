package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

import com.appsflyer.AFLogger

import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.view.widget.ToastView

class ViewTaskRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as CameraView
                // Autofocus starts at most once every 3000 ms; sooner calls fall through to the
                // fallback action.
                if (System.currentTimeMillis() - target.lastAutoFocusTime >= 3000L) {
                    if (target.previewStarted && !target.autoFocusInProgress) {
                        target.focusHandler.removeCallbacks(target.autoFocusTimeout)
                        // The timeout resets the in-progress state in case the camera never
                        // reports back within 5 seconds.
                        target.focusHandler.postDelayed(target.autoFocusTimeout, 5000L)
                        target.autoFocusInProgress = true
                        try {
                            val cameraParams = target.getCameraParameters()
                            if (cameraParams != null) {
                                // Auto focus mode is set only when the camera supports it.
                                if (cameraParams.supportedFocusModes.orEmpty().contains("auto") && cameraParams.focusMode != "auto") {
                                    cameraParams.focusMode = "auto"
                                }
                            }
                            target.updateParameters(cameraParams)
                            target.setCameraParameters(cameraParams)
                            CameraHandlers.mainHandler.post(AutoFocusTask(target))
                        } catch (e: RuntimeException) {
                            // Autofocus is not started when the parameters cannot be applied
                        }
                        // After a focus attempt, whether it succeeded or failed, the fallback
                        // action is skipped.
                        return
                    }
                }
                target.fallbackAction.perform()
            }
            1 -> {
                val overlayView = target as FinderOverlayView
                overlayView.m()
            }
            2 -> {
                val cancellationToken = target as OptionalValue<*>
                cancellationToken.cancel(true)
            }
            3 -> {
                val toastView = target as ToastView
                toastView.visibility = View.GONE
            }
            4 -> {
                val view = target as View
                // The input method service is assumed to exist, and if it does not this throws.
                view.context.getSystemService(InputMethodManager::class.java)!!.showSoftInput(
                    view, InputMethodManager.SHOW_IMPLICIT
                )
            }
            else -> {
                // A function taking anything and returning nothing fits every Function1 parameter type
                @Suppress("UNCHECKED_CAST")
                val sessionListener = target as (Any?) -> Nothing
                AFLogger.b(sessionListener)
            }
        }
    }
}
