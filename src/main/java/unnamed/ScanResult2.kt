package unnamed

/**
 * Events emitted by batch scanning: a finished barcode list, or idle.
 */
sealed class ScanResult2 : BatchScanEvent {

    data class BarcodesScanFinished(val barcodes: List<BarcodeItem2>) : ScanResult2()

    object ScanIdle : ScanResult2()
}
