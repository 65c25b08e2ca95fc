package unnamed

sealed class BarcodeScanEvent : BatchScanEvent {
    object Idle : BarcodeScanEvent()

    /**
     * delayAfterScanMs has no default, so callers must pass it, even as null.
     */
    data class BarcodeScanned(
        val result: ScanResult,
        val barcodeImagePath: String? = null,
        val barcodePreviewFramePath: String? = null,
        val delayAfterScanMs: Long?,
    ) : BarcodeScanEvent()

    data class ShowConfirmationDialog(val result: ScanResult) : BarcodeScanEvent()

    /**
     * automaticSelection tells whether the list was chosen without user input.
     */
    data class BarcodesSelected(
        val selected: List<BarcodeItem2>,
        val automaticSelection: Boolean,
        val delayAfterScanMs: Long?,
    ) : BarcodeScanEvent()
}
