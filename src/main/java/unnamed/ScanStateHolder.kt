package unnamed

class ScanStateHolder(val scanner: DocumentScanner) : BaseViewModel() {
    /**
     * Shared by the view model so commands sent during scanning go through one channel.
     */
    val buffer = CommandChannel()
    val isScanning = stateOf(false)
    val isPaused = stateOf(false)
    val isCancelled = stateOf(false)
}
