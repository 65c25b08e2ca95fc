package unnamed

/**
 * Handles page snapped action during barcode scanning
 */
suspend fun PageSnappedCoroutine(viewModel: BarcodeCameraViewModel, pageName: String) {
    val newScanResult = viewModel.scanResult
    // Nothing is sent while no scan result is present, so calling this without a result is
    // harmless.
    if (newScanResult != null) {
        viewModel.eventSender.send(
            BarcodeScanEvent.BarcodeScanned(
                barcodeScanResult = newScanResult,
                sourcePageTitle = pageName,
                delayAfterScanMs = viewModel.delayAfterScanMs
            )
        )
    }
}
