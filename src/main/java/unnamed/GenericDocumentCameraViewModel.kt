package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GenericDocumentCameraViewModel(
    val scanningSession: ScanningSession,
    val genericDocumentRecognizer: GenericDocumentRecognizer
) : BaseViewModel() {

    val commandChannel = CommandChannel()

    val isRecognizing = MutableStateFlow(false)
    val isSessionActive = MutableStateFlow(false)
    val isCameraReady = MutableStateFlow(false)

    val recognitionState = MutableStateFlow(RecognitionStep.NOT_READY)
    val isLoading = MutableStateFlow(false)

    init {
        // Sets the recognizer threshold to 80 before any results arrive.
        genericDocumentRecognizer.setThreshold(80F)

        // Loading state is mirrored into the session, which in turn can move NOT_READY to INITIAL
        // below.
        isLoading.onEach {
            scanningSession.isProcessing.value = it
        }.launchIn(viewModelScope)

        scanningSession.isActive.onEach {
            isSessionActive.value = it
        }.launchIn(viewModelScope)

        // Leave the NOT_READY state as soon as the session starts processing.
        scanningSession.isProcessing.onEach { isProcessing ->
            if (recognitionState.value == RecognitionStep.NOT_READY && isProcessing) {
                // Only the first processing start moves the state; later toggles leave it alone.
                recognitionState.value = RecognitionStep.INITIAL
            }
        }.catch { }.launchIn(viewModelScope)

        // Every result overwrites the step; errors end the collection silently.
        scanningSession.recognitionResults.onEach { recognitionResult ->
            recognitionState.value = recognitionResult.step
        }.catch { }.launchIn(viewModelScope)
    }
}
