package unnamed

suspend fun savePreviewFrame(sessionId: String, viewModel: BarcodeCameraViewModel, frame: ScanResult) {
    val event = BarcodeCameraEvent.BarcodeScanned(
        result = frame,
        barcodePreviewFramePath = sessionId,
        delayAfterScanMs = viewModel.delayAfterScanMs
    )
    // emit suspends while the events flow has no room for the event.
    viewModel.events.emit(event)
}
