package unnamed

import io.gallero.sdk.ui.PolygonView

class PolygonViewResultCallback(private val polygonView: PolygonView) : ContourDetectionProcessor.DetectionHandler {
    override fun handle(result: RecognitionResult<ContourDetectionProcessor.DetectionFrameResult>): Boolean {
        PolygonView.B
        val polygonView = this@PolygonViewResultCallback.polygonView
        // Only successful results reach the view, posted to run on its UI thread.
        if (result is RecognitionResult.SuccessResult && !polygonView.f) {
            val frameResult = result.value
            polygonView.post(TaskRunnable(2, polygonView, frameResult))
        }

        // Always false.
        return false
    }
}
