package unnamed

import com.dalnezo.app.android.core.domain.models.QuickPreviewModeTooltip
import com.dalnezo.app.android.core.domain.models.ScanCaptureTooltip
import com.dalnezo.app.android.core.domain.models.ScanImagePreviewTooltip

suspend fun DocumentScanRenderer.renderTooltips(): ScanCaptureRenderState {
    // A tooltip counts as present when the lookup returns a value
    val hasScanCaptureTooltip =
        runSafely(TooltipBlock(tooltipUseCase, ScanCaptureTooltip::class, null)).value != null
    val hasScanImagePreviewTooltip =
        runSafely(TooltipBlock(tooltipUseCase, ScanImagePreviewTooltip::class, null)).value != null
    val hasQuickPreviewModeTooltip =
        runSafely(TooltipBlock(tooltipUseCase, QuickPreviewModeTooltip::class, null)).value != null
    // A missing result leaves the image list null instead of empty.
    val images = runSafely(AllImagesMetadataBlock(allImagesMetadataUseCase, null)).value as List<*>?
    return ScanCaptureRenderState(
        images,
        hasScanCaptureTooltip,
        hasScanImagePreviewTooltip,
        hasQuickPreviewModeTooltip
    )
}
