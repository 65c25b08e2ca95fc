package unnamed

import io.gallero.sdk.core.contourdetector.ContourDetector

class CheckCameraViewModel(
    val checkRecognizer: CheckRecognizer,
    val contourDetector: ContourDetector,
    val imageProcessor: ImageProcessor,
    val dispatchersProvider: DispatchersProvider,
    val resultRepository: ResultRepository<CheckScanResult>,
) : BaseViewModel() {

    var lastResult: CheckScanResult? = null

    var statusLiveData: StatusUpdates? = null

    val stateFlow = CommandChannel()
    /**
     * Starts with every field null until the camera reports its state.
     */
    var cameraState = CheckCameraState(null, null, null, null)

    val autoSnapEnabled = StateFlows.mutableStateFlow(false)

    val resultText = StateFlows.mutableStateFlow("")

    val isCapturing = StateFlows.mutableStateFlow(false)

    val isCameraActive = StateFlows.mutableStateFlow(true)

    val isSnapping = StateFlows.mutableStateFlow(false)

    val isRecognizing = StateFlows.mutableStateFlow(true)

    /**
     * Starts at construction time and is refreshed each time auto-snapping turns on.
     */
    var lastUpdateTime: Long = System.currentTimeMillis()

    init {
        // keep the result text and the camera state in step with auto-snapping
        val onAutoSnapChanged: suspend (Boolean) -> Unit = { autoSnap ->
            if (autoSnap) {
                lastUpdateTime = System.currentTimeMillis()
                val scannerState = cameraState.text ?: ""
                resultText.updateState(null, scannerState)
            } else {
                resultText.updateState(null, "")
            }
            StateUpdates.setValue(autoSnap, isCameraActive, null)
        }
        // The collection lives in the view model's scope, so it stops when that scope is
        // cancelled.
        Flows.launchIn(OnEachFlow(autoSnapEnabled, onAutoSnapChanged), ViewModels.scope(this))
    }
}
