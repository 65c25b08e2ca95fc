package unnamed

import com.dalnezo.app.android.core.domain.models.QuickPreviewModeTooltip
import com.dalnezo.app.android.core.domain.models.TooltipAction

/**
 * The dispatched tooltip action pairs the number 1 with the quick preview tooltip type.
 */
fun ScanCaptureWorkflow.dismissQuickPreviewTooltip(): suspend () -> Any? = {
    tooltips.dispatch(TooltipAction(1, QuickPreviewModeTooltip::class))
}
