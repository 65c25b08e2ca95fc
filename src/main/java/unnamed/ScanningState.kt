package unnamed

/**
 * Sealed, so any when over these states can be exhaustive.
 */
sealed class ScanningState : BatchScanEvent {

    /**
     * Scanning finished. Caller has the resulting documentIds.
     *
     * @property resultDocumentIds The ids of the resulting documents
     */
    data class DocumentScanningFinished(
        val resultDocumentIds: ArrayList<String>,
    ) : ScanningState()
}
