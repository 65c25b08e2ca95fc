package unnamed

import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView

/** Mirrors the collected value onto the camera view's switch while the view model flag is set. */
suspend fun documentScannerViewSubscribeContinuation(
    value: Boolean,
    cameraView: DocumentScannerCameraView,
) {
    val viewModel = cameraView.viewModel
    // The switch follows the value only while isLoading is true. Values collected at other times
    // are dropped.
    if (viewModel.isLoading.value) {
        cameraView.o.o.isChecked = value
    }
}
