package unnamed

/**
 * Groups the barcode image storage with its image file processor.
 */
class BarcodeFileDependencies(
    val barcodeFileStorage: BarcodeImageStorage,
    val imageFileIOProcessor: ImageFileProcessor
)
