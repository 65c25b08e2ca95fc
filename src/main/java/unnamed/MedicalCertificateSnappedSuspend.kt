package unnamed

/**
 * Only a successful recognition emits a result; any other outcome puts the screen back into live
 * camera mode so the user can snap again.
 */
class MedicalCertificateSnappedSuspend(private val viewModel: MedicalCertificateViewModel, private val imageBytes: ByteArray, private val scanRequest: CaptureInfo) {
    suspend operator fun invoke() {
        viewModel.statusText.value = viewModel.uiConfiguration.processingHint ?: ""
        // A null result and an unsuccessful one are both replaced by an empty MedicalCertificate,
        // so the check below handles them the same way.
        val certificate = viewModel.recognizer.recognize(
            imageBytes,
            scanRequest.orientation,
            viewModel.shouldCropImage,
            viewModel.shouldReturnImage
        )?.takeIf { it.recognitionSuccessful } ?: MedicalCertificate()

        if (certificate.recognitionSuccessful) {
            viewModel.events.emit(MedicalCertificateMapper.Snapped(viewModel.resultMapper.map(certificate)))
        } else {
            // Clears the processing hint and resets every flag, so the camera shows again and a
            // new snap is allowed.
            viewModel.statusText.value = ""

            viewModel.isProcessing.value = false
            viewModel.isResultVisible.value = false
            viewModel.isCameraVisible.value = true
            viewModel.isSnapping.value = false
        }
    }
}
