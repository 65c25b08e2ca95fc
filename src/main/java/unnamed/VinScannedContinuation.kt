package unnamed

suspend fun VinScannerViewModel.vinScanned(result: RecognitionResult<VinResult, io.gallero.sdk.f>) {
    when (result) {
        is RecognitionResult.SuccessResult -> {
            result.scanResult?.also {
                // Only a valid result with a non-blank VIN pauses scanning and sends a Scan event.
                // Other successes send nothing.
                if (it.isValid) {
                    val vinNumber = it.vin
                    if (vinNumber.isNotBlank()) {
                        isPaused.updateState(null, true)
                        vinScan.send(
                            VinScannerEvent.Scan(
                                result = VinResult(
                                    vin = vinNumber,
                                    needsFineTuning = it.needsFineTuning,
                                    isValid = true,
                                ),
                            ),
                        )
                    }
                }
            }
        }
        is RecognitionResult.ErrorResult -> {
            // An error unpauses scanning and sends Stop.
            isPaused.updateState(null, false)
            vinScan.send(ScanEvents.Stop)
        }
    }
}
