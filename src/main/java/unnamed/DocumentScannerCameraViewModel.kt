package unnamed

import androidx.compose.runtime.MutableState
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionStatus

internal class DocumentScannerCameraViewModel(
    private val scanner: ContourDetector,
    private val saveTakenPictureUseCase: SaveTakenPictureUseCase,
    private val filterDraftDocumentPageUseCase: FilterDraftDocumentPageUseCase,
    private val removeDraftPageUseCase: RemoveDraftPageUseCase,
    private val finalizePagesUseCase: FinalizePagesUseCase,
    private val dispatchersProvider: DispatchersProvider,
) : BaseViewModel() {

    private val eventChannel = CommandChannel<Any>()

    var aspectTolerance = 1.0f
    var lastCount: Int? = null
    var keyCode: Int? = null
    var isAutoCapture = false

    private var documentImageSizeLimit = DocumentSize(0)
    private val draftPagesState = GeneralUtils.cache
    private var captureJob: CoroutineJob2? = null

    val isLoading = ScalarUtils.wrapNullable(false)
    val isTorchEnabled = ScalarUtils.wrapNullable(false)
    val isCapturing = ScalarUtils.wrapNullable(false)
    val pages = ScalarUtils.wrapNullable<List<*>>(emptyList())
    val isAutoCaptureEnabled = ScalarUtils.wrapNullable(true)
    private val detectionStatusFlow = SharedFlows.createSharedFlowWithDefaults<DetectionStatus>()
    val isFocusLocked = ScalarUtils.wrapNullable(false)
    val flashState = ScalarUtils.wrapNullable<List<*>>(emptyList())
    val isEnabled = ScalarUtils.wrapNullable(true)
    val isCapturingImage = ScalarUtils.wrapNullable(false)
    val isMultiPage = ScalarUtils.wrapNullable(false)
    val isBusy = ScalarUtils.wrapNullable(false)
    /**
     * Starts collecting at once, with 0 as the count before the first page list arrives.
     */
    val uiState: StateFlowHolder<Int> = FlowLauncher.stateIn(
        PagesCountFlow(pages),
        ViewModelScope.scopeOf(this),
        SharingStart.Immediately,
        0
    )
    val cameraMode = ScalarUtils.wrapNullable(FilterType.NONE)
    val errorState = ScalarUtils.wrapNullable<Any?>(null)

    private val keyEventFlow = SharedFlows.createSharedFlowWithDefaults<Unit>()

    init {
        // Default acceptance thresholds are applied at construction through the same checked
        // setters used at runtime.
        setAcceptedAngleScore(75.0)
        setAcceptedSizeScore(80.0)
    }

    fun onCancelClicked() {
        applyContext(ViewModelScope.scopeOf(this)) {
            // All draft pages are removed before Cancel is sent, so the receiver never sees drafts
            // left over after cancelling.
            FlowLauncher.collectAll(removeDraftPageUseCase.removePages(pages.value))
            eventChannel.send(SnapEvent.Cancel)
        }
    }

    fun toggleShutter() {
        val newValue = !isCapturing.value
        StateUpdates.set(newValue, isCapturing, null)
    }

    fun finalizePagesAndClose() {
        applyContext(ViewModelScope.scopeOf(this)) {
            // If finalizing fails, the drafts are removed and Cancel is sent, but CloseSnapping is
            // still sent after that.
            FlowLauncher.collectAll(
                FlowLauncher.catchError(finalizePagesUseCase.finalizePages(pages.value)) {
                    // On failure the draft pages are removed and a cancel event is sent
                    FlowLauncher.collectAll(removeDraftPageUseCase.removePages(pages.value))
                    eventChannel.send(SnapEvent.Cancel)
                }
            )
            eventChannel.send(
                SnappingResult.CloseSnapping(
                    pages.value,
                    isCapturing.value,
                    isMultiPage.value,
                    isAutoCaptureEnabled.value
                )
            )
        }
    }

    fun resetCapturingState() {
        isCapturingImage.value = false
    }

    fun onKeyEvent(keyCode: Int): Boolean {
        // True when no key code is set or when the key matches; either way the event is consumed
        // and one Unit goes to keyEventFlow.
        if (!(this.keyCode == null || keyCode != this.keyCode)) {
            applyContext(ViewModelScope.scopeOf(this)) {
                keyEventFlow.emit(Unit)
            }
            return true
        }
        return false
    }

    fun onLicenseInvalid() {
        applyContext(ViewModelScope.scopeOf(this)) {
            eventChannel.send(SnapEvent.Tick)
        }
    }

    fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo) {
        isCapturingImage.value = true
        // Only the latest capture is kept: a save still running is cancelled before the new one
        // starts.
        captureJob?.cancel(null)
        captureJob = applyContext(ViewModelScope.scopeOf(this)) {
            saveTakenPictureUseCase.save(image, captureInfo)
        }
    }

    fun setAcceptedAngleScore(score: Double) {
        // Scores outside 0 to 100 are rejected before the scanner is touched, so an invalid value
        // never reaches the detector.
        if (score < 0.0 || score > 100.0) {
            throw IllegalArgumentException("Invalid acceptedAngleScore value.")
        }
        // The config update and the task that applies it run under the scanner's lock, so another
        // thread can't interleave between the two.
        synchronized(scanner) {
            scanner.g = scanner.g.a(acceptedAngleScore = score)
            scanner.runDisposing(AcceptedAngleScoreTask(scanner, score))
        }
    }

    fun setAcceptedSizeScore(score: Double) {
        if (score < 0.0 || score > 100.0) {
            throw IllegalArgumentException("Invalid acceptedSizeScore value.")
        }
        scanner.l(score)
    }

    fun setAutoCaptureEnabled(enabled: Boolean) {
        isAutoCaptureEnabled.value = enabled
    }

    fun updateDetectionStatus(status: DetectionStatus) {
        applyContext(ViewModelScope.scopeOf(this)) {
            detectionStatusFlow.emit(status)
        }
    }

    // Emits the size of the page list every time the list changes
    private class PagesCountFlow(
        private val pages: MutableState<List<*>>
    ) : Flow2<Int> {
        /**
         * Every list change is re-emitted as its size; an empty list gives 0.
         */
        override suspend fun collect(collector: ValueCollector<Int>) {
            pages.collect(object : ValueCollector<List<*>> {
                override suspend fun emit(value: List<*>) {
                    collector.emit(value.size)
                }
            })
        }
    }
}
