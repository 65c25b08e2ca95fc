package unnamed

import io.gallero.sdk.core.contourdetector.ContourDetector

class ContourPageStorage(
    contourDetector: ContourDetector,
    draftPageStorage: DraftPageStorage,
    mainPageStorage: PageStorage,
    pageStorageSettings: PageStorageSettings,
    imageProcessor: ImageProcessor,
    imageFileIOProcessor: ImageFileIOProcessor
) : PageImageWriter(
    contourDetector = contourDetector,
    draftPageStorage = draftPageStorage,
    pageStorageSettings = pageStorageSettings,
    imageProcessor = imageProcessor,
    imageFileIOProcessor = imageFileIOProcessor
) {
    /**
     * This storage is held only here. It is not passed to PageImageWriter.
     */
    val mainPageStorage: PageStorage = mainPageStorage
}
