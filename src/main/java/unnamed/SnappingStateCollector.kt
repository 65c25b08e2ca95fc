package unnamed

import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView

public class SnappingStateCollector(public val view: FinderDocumentScannerCameraView) {
    public var isSnappingEnabled: Boolean = false

    /**
     * The new value is kept and passed on to the stability counter, so both always agree after a
     * call.
     */
    public suspend operator fun invoke(enabled: Boolean) {
        isSnappingEnabled = enabled
        val controller = view.binding.e.viewController.autoSnappingController
        controller.stabilityCounter.enabled = isSnappingEnabled
    }
}
