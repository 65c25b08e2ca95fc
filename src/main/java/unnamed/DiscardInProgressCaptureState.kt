package unnamed

import kotlinx.parcelize.Parcelize

/**
 * State in which a final confirmation is required to discard the captured images.
 *
 * @property allImages A full list of captured images
 * @property isAutoDetectEnabled Indicates if auto-detect is enabled
 * @property isQuickPreviewEnabled Indicates if quick preview is enabled
 * @property isFlashlightEnabled Indicates if flashlight is enabled
 */
@Parcelize
data class DiscardInProgressCaptureState constructor(
    val allImages: List<CapturedImage>,
    val isAutoDetectEnabled: Boolean,
    val isQuickPreviewEnabled: Boolean,
    val isFlashlightEnabled: Boolean,
    val isScanTooltipVisible: Boolean,
    val isImagePreviewTooltipVisible: Boolean,
    val isQuickPreviewModeTooltipVisible: Boolean,
) : CaptureState
