package unnamed

import io.gallero.hicscanner.model.HealthInsuranceCardDetectionStatus
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult

suspend fun handleHealthInsuranceCardScanned(
    result: ScanOutcome<HealthInsuranceCardRecognitionResult, io.gallero.sdk.f>,
    cameraViewModel: HealthInsuranceCardCameraViewModel
) {
    // A Success with a null value or a non-SUCCESS status emits nothing, and other outcome kinds
    // are ignored.
    if (result is ScanOutcome.Success) {
        result.value?.let { value ->
                if (value.status == HealthInsuranceCardDetectionStatus.SUCCESS) {
                    // The detected state is updated before the event is emitted.
                    cameraViewModel.detected.updateState(null, true)
                    cameraViewModel.events.emit(
                        RecognitionEvent.Recognized(value)
                    )
                }
        }
    }
    else if (result is ScanOutcome.Failure) {
        cameraViewModel.detected.updateState(null, false)
        cameraViewModel.events.emit(
            ScanStatus.Failed
        )
    }
}
