package unnamed

import io.gallero.sap.SapManager

/**
 * This [FrameAnalyzer] implementation performs barcode detection using the provided
 * [BarcodeDetector] on the received video frames.
 *
 * @param barcodeDetector barcode detector instance
 */
class BarcodeScanner2(private val barcodeDetector: BarcodeDetector) : FrameAnalyzer() {

    val sapManager: SapManager = SdkUtils.sapLicenseManager

    /**
     * After a frame that yields barcodes, detection pauses for 10000 ms.
     */
    val throttle = ThrottleState().apply {
        interval = 10000L
    }


    override fun analyze(previewFrame: PreviewFrame): Boolean {
        // Frames are analyzed one at a time, so reading and updating the throttle cannot
        // interleave.
        synchronized(this) {
            if (System.currentTimeMillis() >= throttle.nextAllowedTime) {

                // Without the barcode feature an error result is sent and no detection runs for
                // this frame.
                if (!sapManager.a(SapFeature.Barcode)) {
                    val error = io.gallero.sdk.f(sapManager.c().c)
                    dispatch(ResultDelivery(this, FrameResult.ErrorResult(error)))
                    return false
                } else {
                    val cropRect = previewFrame.cropRect
                    // A crop rect limits detection to that area; without one the whole frame is
                    // scanned.
                    val result = filterResult(
                        if (cropRect == null) {
                            barcodeDetector.detect(
                                previewFrame.data,
                                previewFrame.width,
                                previewFrame.height,
                                previewFrame.stride
                            )
                        } else {
                            barcodeDetector.detectInRect(
                                previewFrame.data,
                                previewFrame.width,
                                previewFrame.height,
                                previewFrame.stride,
                                cropRect
                            )
                        }
                    )
                    // The throttle only moves forward when something was found, so empty frames
                    // keep being analyzed.
                    if (result != null && result.items.isNotEmpty()) {
                        // Prevent next barcode detection, to avoid the same barcodes being detected several times in a row.
                        throttle.nextAllowedTime = System.currentTimeMillis() + throttle.interval
                    }
                    return dispatch(ResultDelivery(this, FrameResult.SuccessResult(result)))
                }
            }
            // Frames that arrive during the throttle window are dropped and report false.
            return false
        }
    }
    @JvmField
    var resultCallback: BarcodeItemFilter? = null

    private val handlers = mutableSetOf<ResultHandler>()
    private val cache : ColorDocumentUtils = GeneralUtils.cache

    override var isEnabled = true

    /**
     * A missing or empty result becomes null, so a SuccessResult may carry null.
     */
    private fun filterResult(result: ScanResult?): ScanResult? {
        if (result == null || result.items.isEmpty())
            return null

        // With a callback set, each item is passed to shouldSelect, items it rejects are removed,
        // and the result is rebuilt from a copy of the list with the same source size.
        resultCallback?.let { callback ->

            result.items.toMutableList().let { list ->
                list.iterator().apply {
                    forEach { item ->
                        if (!callback.shouldSelect(item, emptyList())) remove()
                    }
                }
                return ScanResult(list, result.sourceWidth, result.sourceHeight)
            }

        }
        return result
    }

    interface ResultHandler : ResultCallback2<ScanResult?, io.gallero.sdk.f>

    /**
     * Adds the [handler] to handle data from the barcode scanning process.
     */
    fun addHandler(handler: ResultHandler) {
        /**
         * Access to handlers is synchronized on the set itself, separate from the frame-analysis
         * lock.
         */
        synchronized(handlers) {
            handlers.add(handler)
        }
    }
}
