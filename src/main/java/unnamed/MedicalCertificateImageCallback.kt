package unnamed

import io.gallero.sdk.ui.view.mc.MedicalCertificateCameraView

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class MedicalCertificateImageCallback(
    private val cameraView: MedicalCertificateCameraView
) : ImageCaptureCallback() {

    override fun onImageCaptured(image: ByteArray, captureInfo: CaptureInfo) {
        // The overlay is hidden before processing starts, so it does not stay up during the
        // background work.
        cameraView.binding.progressOverlay.setVisible(false)
        with(cameraView.viewModel) {
            processingState.value = true
            captureEnabledState.value = false
            // Any earlier capture still being processed is cancelled, so only the newest image
            // reaches onImageCaptured.
            captureJob?.cancel()
            captureJob = viewModelScope.launch(dispatchers.io()) {
                onImageCaptured(image, captureInfo)
            }
        }
    }
}
