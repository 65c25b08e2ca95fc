package unnamed

import android.graphics.PointF
import io.gallero.sdk.core.contourdetector.DetectionStatus

/**
 * Detects the polygon parameters on the page and emits them, or null when the original image can't be loaded.
 */
fun detectPolygonOnPage(
    useCase: DetectPolygonOnPageUseCase,
    page: Page
): suspend ValueCollector<DetectPolygonOnPageUseCase.Result?>.() -> Unit = {
    var result: DetectPolygonOnPageUseCase.Result? = null

    useCase.fileStore.getImage(page.pageId, PageImageFileStore.Type.ORIGINAL)?.let { bitmap ->
        val detectionResult = useCase.detector.detect(bitmap)
        // Every OK status, including the OK_BUT variants, keeps the detected polygon and lines
        // unchanged.
        result = if (detectionResult != null && (detectionResult.status == DetectionStatus.OK ||
            detectionResult.status == DetectionStatus.OK_BUT_BAD_ANGLES ||
            detectionResult.status == DetectionStatus.OK_BUT_TOO_SMALL ||
            detectionResult.status == DetectionStatus.OK_BUT_BAD_ASPECT_RATIO)) {

            DetectPolygonOnPageUseCase.Result(
                detectionResult.polygonF,
                detectionResult.verticalLines,
                detectionResult.horizontalLines,
                bitmap
            )
        } else {
            // A failed or null detection still yields a result; lines may be null and a missing or
            // empty polygon is replaced.
            var polygonF = detectionResult?.polygonF ?: emptyList()
            // The fallback corners are in 0..1 coordinates.
            if (polygonF.isEmpty()) {
                // Falls back to the whole page.
                polygonF = listOf(
                    PointF(0f, 0f),
                    PointF(0f, 1f),
                    PointF(1f, 1f),
                    PointF(1f, 0f)
                )
            }
            DetectPolygonOnPageUseCase.Result(
                polygonF,
                detectionResult?.verticalLines,
                detectionResult?.horizontalLines,
                bitmap
            )
        }
    }
    emit(result)
}
