package unnamed

import io.gallero.sap.SapManager

class VinFrameAnalyzer(
    private val vinScanner: VinScanner
): FrameAnalyzer() {

    interface VinResultListener : ResultCallback2<VinResult, io.gallero.sdk.f>

    private val sapManager: SapManager = SdkUtils.getInstance()
    private val pendingResults: MutableSet<VinResultListener> = mutableSetOf()

    /**
     * Synchronized on this analyzer, so one frame is handled at a time.
     */
    override fun analyze(previewFrame: FrameAnalyzer.PreviewFrame): Boolean =
        synchronized(this) {

            if (sapManager.a(FeatureFlag.TextLineRecognition)) {
                val vinResult = vinScanner.recognize(
                    previewFrame.data,
                    previewFrame.width,
                    previewFrame.height,
                    previewFrame.rotation,
                    previewFrame.aspectRatios
                )
                // A frame with no VIN dispatches nothing and still returns true.
                if (vinResult != null) {
                    val result = RecognitionResult.SuccessResult(vinResult)
                    return@synchronized dispatch(ResultDispatcher(this, result))
                }
                return@synchronized true
            }

            /**
             * When the TextLineRecognition check fails, an error result is dispatched and false is
             * returned.
             */
            val result = RecognitionResult.ErrorResult(
                io.gallero.sdk.f(
                    sapManager.c().c
                )
            )
            dispatch(ResultDispatcher(this, result))
            return@synchronized false
        }
}
