package unnamed

import com.dalnezo.app.android.R

class StateActionHandler(
    @JvmField val state: CaptureEvent,
    @JvmField val viewModel: CameraScanViewModel,
    @JvmField val viewState: CaptureViewState
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        val context = p1 as WorkflowAction.ActionContext
        // Reset only sets the output and leaves the state as it is.
        if (state is CaptureEvent.Reset) {
            context.setOutput(ResetOutput)
            return
        }

        if (state is CaptureEvent.Captured) {
            val scope = viewModel.scope

            // These jobs are launched before the state is replaced, so they capture the view model
            // while viewState still holds the pre-capture data.
            scope.launch(ObserveStateUpdatesJob(viewModel, null))
            val directState = viewState as CaptureViewStateData
            // The second job runs only when pages already exist and the scan tooltip is hidden.
            if (!directState.isScanTooltipVisible && directState.pages.isNotEmpty()) {
                scope.launch(ViewModelJob(viewModel, null))
            }

            // The quick preview flag decides whether the captured image goes to the quick preview
            // state or straight into the editor as an image tool mode.
            if (directState.isQuickPreviewEnabled) {
                val state = (state as CaptureEvent.Captured).result.image
                context.state = QuickPreviewCaptureState(
                    state,
                    directState.pages,
                    directState.isFlashlightEnabled,
                    directState.isAutoDetectEnabled,
                    directState.isQuickPreviewEnabled,
                    directState.isScanTooltipVisible,
                    directState.isImagePreviewTooltipVisible,
                    directState.isQuickPreviewModeTooltipVisible
                )
            } else {
                val state = (state as CaptureEvent.Captured).result.image
                context.state = EditorViewState(
                    directState.pages,
                    ToolMode.Image(state),
                    directState.editorTool,
                    directState.isFlashlightEnabled,
                    directState.isQuickPreviewEnabled,
                    directState.isAutoDetectEnabled,
                    directState.isImagePreviewTooltipVisible,
                    directState.isScanTooltipVisible,
                    directState.isQuickPreviewModeTooltipVisible
                )
            }
        } else if (state is CaptureEvent.Failed) {
            // A failure keeps the current pages and flags and attaches the preview error message
            // for display.
            val directState = viewState as CaptureViewStateData
            context.state = ErrorCaptureState(
                directState.pages,
                directState.isFlashlightEnabled,
                directState.isAutoDetectEnabled,
                directState.isQuickPreviewEnabled,
                directState.isScanTooltipVisible,
                directState.isScanTooltipVisible,
                directState.isQuickPreviewModeTooltipVisible,
                StringResource(R.string.doc_preview_error_popup_description)
            )
        }
    }
}
