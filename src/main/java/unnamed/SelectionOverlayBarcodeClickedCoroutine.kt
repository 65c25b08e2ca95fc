package unnamed

/**
 * A tap on the overlay is a manual choice, so autoSelected is false. send suspends until the
 * channel accepts the event.
 */
suspend fun BarcodeCameraViewModel.onSelectionOverlayBarcodeClicked(barcode: BarcodeItem2) {
    eventChannel.send(
        BarcodeScanEvent.BarcodesSelected(
            barcodes = ListUtils.listOf(barcode),
            autoSelected = false,
            delayAfterScanning = lastScanTime
        )
    )
}
