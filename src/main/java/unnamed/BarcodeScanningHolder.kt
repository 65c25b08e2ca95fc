package unnamed

/**
 * Holds one BarcodeScanningSession, fixed at construction.
 */
private class BarcodeScanningHolder(
    val barcodeScanningSession: BarcodeScanningSession
)
