package unnamed

import io.gallero.mrzscanner.model.MRZGenericDocument

sealed class MrzResult : BatchScanEvent {
    /**
     * Wraps one recognised machine-readable zone document.
     */
    data class MrzScanned(
        val mrzRecognitionResult: MRZGenericDocument,
    ) : MrzResult()
}
