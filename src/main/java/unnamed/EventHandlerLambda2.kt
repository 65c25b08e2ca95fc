package unnamed

import com.dalnezo.app.android.payment.paywall.PaywallScreen

class EventHandlerLambda2(
    private val tag: Int,
    private val owner: Any,
    private val data: Any
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (tag) {
            0 -> {
                val action = p1 as WorkflowAction.ActionContext
                (owner as DocPreviewWorkflow).dismissOnboardTooltip()

                val selection = data as ItemSelectionState
                val index = selection.selectedIndex
                // The selection is applied only when the index is within the image list; an
                // out-of-range index leaves the state unchanged.
                if (index >= 0) {
                    val images = selection.images
                    if (index < images.size) {
                        action.state = ImageSelection(images, selection.selectedIndex, selection.label, selection.enabled)
                    }
                }
            }

            1 -> {
                val event = p1 as PaywallScreen.PaywallState.PlanSelection.PlanSelectionEvent
                // A plan change updates the state held in owner; a confirmation sets the flag held
                // in data instead.
                when (event) {
                    is PaywallScreen.PaywallState.PlanSelection.PlanSelectionEvent.PlanChanged -> (owner as MutableState<Any?>).value =
                        event.plan
                    is PaywallScreen.PaywallState.PlanSelection.PlanSelectionEvent.PlanSelectionConfirmed -> (data as MutableState<Any?>).value =
                        true
                }
            }
            else -> {
                val action = p1 as WorkflowAction.ActionContext
                val state = owner as CaptureState
                val renderer = data as DocumentScanRenderer
                // When both flags are pending, only the disable branch runs.
                when {
                    state.disablePending -> {
                        TaskLauncher.Shared.launch(renderer.useCaseExecutor, DisableCaptureJob(renderer, null))
                        // Launches the job and clears the pending flag in the same action, so the
                        // same event cannot start the job twice.
                        action.state = CaptureState.copyWith(state, null, false, false, false, 191)
                    }
                    state.enablePending -> {
                        TaskLauncher.Shared.launch(renderer.useCaseExecutor, EnableCaptureJob(renderer, null))
                        action.state = CaptureState.copyWith(state, null, false, false, false, 223)
                    }
                }
            }
        }
    }
}
