package unnamed

import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

private suspend fun autoSnapCoroutine(view: DocumentScannerCameraView) {
    // wait one second before applying the auto-snapping state
    delay(TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS))
    // Applies the flag only after the delay, once the scanner view is set up.
    val autoSnappingEnabled = view.binding.b.a
    (view.binding.i.viewController as DocumentScannerView.f).a(autoSnappingEnabled)
}
