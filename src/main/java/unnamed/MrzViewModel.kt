package unnamed

import androidx.lifecycle.viewModelScope
import io.gallero.mrzscanner.model.MRZGenericDocument
import java.util.LinkedList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Passes each accepted scan to both the scanning session's event stream and the command queue.
 */
class MrzViewModel(
    private val mrzScanner: MrzScanner,
    private val mrzScanningSession: MrzScanningSession
) : BaseViewModel(), CameraViewModel {

    val commandQueue = CommandChannel<MrzResult>()

    val shouldNotify: Boolean = true
    private val mutableLoadingState = MutableStateFlow(false)
    override val loadingState: StateFlow<Boolean>
        get() = mutableLoadingState
    override val torchState = MutableStateFlow(false)

    private val resultPending = MutableStateFlow(false)

    /**
     * Holds at most three recent scans that have not yet been confirmed by a matching repeat.
     */
    private val recentDocuments = LinkedList<MRZGenericDocument>()

    override fun onCancelClicked() {
        viewModelScope.launch {
            commandQueue.send(MrzResult.ScanCancelled)
        }
    }

    /**
     * Failed recognitions and documents without a successful recognition are ignored. Only
     * recognition errors report a failure.
     */
    override fun mrzCodeScanned(result: RecognitionResult<MRZGenericDocument, io.gallero.sdk.f>) {
        viewModelScope.launch {
            if (result is RecognitionResult.SuccessResult) {
                val document = result.value
                if (document != null && document.recognitionSuccessful) {
                    checkForDuplicates(document)
                }
            } else if (result is RecognitionResult.ErrorResult) {
                // Clears the pending flag before reporting the failure.
                resultPending.value = false
                commandQueue.send(MrzResult.ScanFailed)
            }
        }
    }

    // A scan is accepted once all of its fields match a recently scanned document.
    private suspend fun checkForDuplicates(mrzDocument: MRZGenericDocument) {
        // Needs at least two matching reads. A scan whose fields are null never matches.
        if (recentDocuments.any { recent ->
                mrzDocument.document?.fields?.all { field1 ->
                    recent.document?.fields?.any {
                        field1.value?.text == it.value?.text && field1.type.name == it.type.name
                    } == true
                } == true
            }) {
            if (shouldNotify) {
                resultPending.value = true
            }
            mrzScanningSession.events.emit(mrzDocument)
            commandQueue.send(MrzResult.MrzScanned(mrzDocument))
            // Clearing means the next document needs its own repeated read before it is accepted.
            recentDocuments.clear()
        } else {
            recentDocuments.add(mrzDocument)
            // Trims after adding. When a fourth scan arrives, the oldest is dropped, leaving
            // three.
            if (recentDocuments.size >= 4) {
                recentDocuments.removeFirst()
            }
        }
    }

    override fun toggleOverlays() {
        torchState.value = !torchState.value
    }
}
