package unnamed

sealed interface ScanState {
    object Idle : ScanState

    /**
     * Holds the metadata of one captured image; Idle means none.
     */
    data class Image(val imageMetadata: CapturedImage) : ScanState
}
