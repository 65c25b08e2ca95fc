package unnamed

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soldebex.pdf.tools.QuickMenuItem
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen
import com.dalnezo.app.android.editor.editor.EditorActivity

/**
 * Dispatches on type, so each instance runs exactly one branch; target and p1 must match that
 * branch's casts or a ClassCastException is thrown.
 */
class ConfigurableFunction(
    private val target: Any,
    private val type: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when(type) {
            0 -> {
                p1 as Tool2.ToolAction
                target as DocumentsPresenter2
                // Returns true only when the selector reports this action as currently selected.
                return target.toolSelector.stateOf(p1) is ToolState.Selected
            }
            1 -> {
                p1 as QuickMenuItem?
                if (p1 != null && p1.itemId == R.id.quick_menu_styler_id) {
                    val activity = target as EditorActivity
                    activity.binding().colors.recyclerViewColors.hide()

                    activity.binding().colors.recyclerViewSignatureColors.show()

                    activity.stylerBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED

                    activity.signatureOverlayBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED

                    activity.binding().invisibleFullscreenOverlay.show()

                    // The overlay is shown first so that a tap outside the styler reaches this
                    // listener.
                    activity.binding().invisibleFullscreenOverlay.setOnClickListener(
                        EditorClickListener(
                            activity,
                            0
                        )
                    )
                }
            }
            2 -> {
                target as Callback
                target.show()
                // Wraps the same target after showing it, so the caller gets a handle to the
                // visible dialog.
                return DialogResult(target)
            }
            3 -> {
                p1 as WorkflowAction.ActionContext
                target as OpenGalleryState
                // Replaces the state rather than mutating target, resetting the gallery flag to
                // false.
                p1.state = OpenGalleryState(false)
            }
            4 -> {
                p1 as WorkflowAction.ActionContext
                target as DocumentScanRenderer
                val jobResult = ScanJob(target, null)
                JobLauncher.launch(target.useCaseExecutor, jobResult)
                // Output is emitted right after launching, without waiting for the scan job to
                // finish.
                p1.setOutput(ToolEvent)
            }
            else -> {
                p1 as SocialsSignInScreen.SocialsSignInState.SelectingSocialProvider.Event
                // Only a provider selection is accepted here; every other event throws.
                if (p1 !is SocialsSignInScreen.SocialsSignInState.SelectingSocialProvider.Event.SocialProviderSelected) {
                    throw InternalRuntimeException(0)
                }
                val provider = p1.provider
                target as MutableState<AuthResult>
                target.value = provider
            }
        }
        return Unit
    }
}
