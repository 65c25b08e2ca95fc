package unnamed

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import com.appsflyer.internal.AFj1vSDK

class DispatchRunnable5 : Runnable {

    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun run() {
        // The kind decides which types target and argument must have; a mismatch throws
        // ClassCastException.
        when (this.kind) {
            0 -> {
                SessionCallbackDispatcher.dispatch(
                    (this.target as CameraSessionManager.CameraCaptureCallback).stateCallback,
                    this.argument as CameraCaptureSession
                )
            }

            1 -> {
                val runnable = this.target as Runnable
                val future = (this.argument as FutureRunnableCallback).future
                try {
                    runnable.run()
                    // The future is completed only after the runnable returns normally.
                    future.set(null)
                } catch (e: Exception) {
                    // Exceptions go to the future instead of the caller; Errors still propagate.
                    future.setException(e)
                }
            }

            2 -> {
                val controller = this.target as BarcodeScanController
                val event = this.argument as ScannerEvent
                // Only BarcodeScanned events are accepted; any other ScannerEvent fails this cast.
                val scanned = event as BarcodeScanEvent.BarcodeScanned
                val result = scanned.result
                val action = BleepCompleteAction(
                    controller,
                    result,
                    scanned.barcodeImagePath,
                    scanned.barcodePreviewFramePath
                )
                val bleepPlayer = controller.bleepPlayer
                // The action is set before play so it is in place when playback completes.
                bleepPlayer.onBleepCompleteAction = action
                bleepPlayer.play()
            }

            else -> {
                AFj1vSDK.a(this.target as AFj1vSDK, this.argument as Context)
            }
        }
    }
}
