package unnamed

class ScannerState(
    val scanner: ScannerController
) : BaseViewModel() {
    /**
     * All three flags start false and visibility starts NOT_SHOWN.
     */
    val events = CommandChannel()
    val isBusy = ScalarUtils.wrapNullable(false)
    val isSaving = ScalarUtils.wrapNullable(false)
    val isReady = ScalarUtils.wrapNullable(false)
    val visibilityState = ScalarUtils.wrapNullable(VisibilityState.NOT_SHOWN)

    init {
        // The scanner starts as soon as this state is constructed.
        scanner.start()
    }
}
