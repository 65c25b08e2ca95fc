package unnamed

import io.gallero.check.model.CheckRecognizerStatus

internal class CheckRecognizedHandler(
    private val result: RecognitionResult<CheckRecognitionResult, io.gallero.sdk.f>,
    private val viewModel: CheckCameraViewModel,
) {

    suspend fun handle() {
        when (result) {
            is RecognitionResult.SuccessResult -> {
                // The hint replaces the result text only after three seconds without an update
                // while the camera runs.
                if ((viewModel.isCameraActive.value as Boolean) &&
                    System.currentTimeMillis() - viewModel.lastUpdateTime > 3000L
                ) {
                    viewModel.resultText.value = viewModel.cameraState.hintText.orEmpty()
                }

                if (result.value.status == CheckRecognizerStatus.SUCCESS) {
                    // While recognizing, a success is only stored, with no event emitted and the
                    // camera left running.
                    if ((viewModel.isRecognizing.value as Boolean)) {
                        viewModel.lastResult = result.value
                    } else {
                        viewModel.resultText.value = viewModel.cameraState.recognizedText ?: ""
                        // The camera stops before the result is stored and emitted, so later
                        // frames cannot emit it again.
                        viewModel.isCameraActive.value = false
                        val mResult =
                            (viewModel.resultRepository as ResultRepository).put(result.value)

                        viewModel.stateFlow.emit(CheckScreenEvent.Recognized(mResult))
                    }
                }
            }

            is RecognitionResult.ErrorResult -> {
                // Any error stops the camera and ends the screen with a failure event.
                viewModel.isCameraActive.value = false
                viewModel.stateFlow.emit(ScreenEvent.Failed)
            }
        }
    }
}
