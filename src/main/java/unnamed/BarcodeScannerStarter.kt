package unnamed

import androidx.credentials.playservices.HiddenActivity

import io.gallero.sdk.barcode.ui.BarcodeScannerView

/**
 * Shared callback target: each entry point casts [view] to the type it expects.
 */
class BarcodeScannerStarter(@JvmField val view: Any) : ValueListener<Event>, ResultMapper<Void, Configuration?>, CameraOpenCallback, SuccessListener {
    override fun onEvent(event: Event) {
        val registry = view as ListenerRegistry
        // Locking the registry makes the pending check, the add and the forwarding one step for
        // all callers that lock it.
        synchronized(registry) {
            // Events that arrive while only a pending sink is set are remembered as well.
            if (registry.onCallback is PendingSink<Event>) {
                registry.pendingCallbacks.add(event)
            }
            // The event is forwarded in every case, also when it was just queued.
            registry.onCallback.onEvent(event)
        }
    }

    override fun apply(t: Void?): Configuration? {
        return (view as ScannerHost).configuration
    }

    override fun onCameraOpened() {
        val scannerView = view as BarcodeScannerView
        scannerView.a?.notifyCameraOpened()
        val binding = scannerView.d
        binding.camera.setCaptureCallback(ScannerViewCallback(scannerView, 0))
        val frameHandler = scannerView.barcodeDetectorFrameHandler
        val interval = (scannerView.viewController as BarcodeScannerView.d).a
        // The throttle takes its interval from the view controller and its timestamp is reset
        // before detection is turned on.
        val throttler = frameHandler.throttler
        throttler.interval = interval
        throttler.lastTimestamp = 0L
        // Frame handling is enabled only after the throttle is set up.
        scannerView.barcodeDetectorFrameHandler.enabled = true
        val camera = binding.camera
        camera.setShutterSound(false)
        camera.startPreview()
    }

    override fun onSuccess(result: Any?) {
        // Here view must be a Function1, or the cast throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        HiddenActivity.`$r8$lambda$XnByCOhdw6M3NUVrPdK9IYFdcaQ`(view as Function1<Any?, Any?>, result)
    }
}
