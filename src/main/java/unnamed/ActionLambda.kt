package unnamed

import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.DocPreviewTooltip
import com.dalnezo.app.android.core.domain.models.ScanCaptureTooltip
import com.dalnezo.app.android.core.domain.models.ScanImagePreviewTooltip
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.core.domain.models.Tooltip
import java.io.File

class ActionLambda(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Function1<Any?, Any?> {
    /**
     * caseId picks the behaviour. Each branch casts target, payload and p1 to its own types, and a
     * wrong pairing throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> { val e = p1 as Throwable
            val errorInfo = ErrorMapping.fromThrowable(e)
            (target as ErrorConsumer).invoke(errorInfo)
            Unit
        }
        1 -> { val callback = target as Function0<*>
            callback.invoke()
            val cancelCallback = payload as () -> Unit
            // The callback runs at once. The returned DisposeResult holds the cancel callback for
            // later disposal.
            DisposeResult(cancelCallback)
        }
        2 -> { val repo = payload as TooltipRepository
            val filesTooltip = repo.filesFabTooltip()
            val store = repo.store
            // A scan or preview tooltip is queued only while its store key is absent. Null entries
            // are dropped, so the list may be empty.
            val tooltips = listOfNotNull<Tooltip>(
                filesTooltip,
                if (store.get("onboard.repository.capture") == null) ScanCaptureTooltip else null,
                if (store.get("onboard.repository.capture.preview") == null) ScanImagePreviewTooltip else null,
                if (store.get("onboard.repository.doc.preview") == null) DocPreviewTooltip else null
            )
            (target as TooltipQueue).setTooltips(tooltips)
            Unit
        }
        3 -> { val transform = payload as Transform
            val uiCallback = UiCallbackLambda(transform, 6)
            val cb = target as CallbackSource
            CallbackSources.wrap(cb, uiCallback)
        }
        4 -> { val ctx = p1 as StateMachine.ActionContext
            val result = target as ImportResult
            val state = payload as CaptureState
            when (result) {
                is ImportResult.ErrorResult -> {
                    val data = state as PreviewState
                    ctx.state = CaptureErrorState(
                        data.images,
                        data.isLoading,
                        data.isSharing,
                        data.isSaving,
                        data.isPremium,
                        data.isPremium,
                        data.isOnline,
                        TextRes(R.string.doc_preview_error_popup_description)
                    )
                }
                is ImportResult.ImagesResult -> {
                    val addedImages = result.addedImages
                    val data = state as PreviewState
                    // With no images added, the tool mode stays Default. Otherwise it switches to
                    // Images with the new ones.
                    ctx.state = if (addedImages.isEmpty()) {
                        CaptureContentState(
                            data.images,
                            ToolMode.Default,
                            data.config,
                            data.isLoading,
                            data.isSaving,
                            data.isSharing,
                            data.isPremium,
                            data.isPremium,
                            data.isOnline
                        )
                    } else {
                        CaptureContentState(
                            data.images,
                            ToolMode.Images(addedImages),
                            data.config,
                            data.isLoading,
                            data.isSaving,
                            data.isSharing,
                            data.hasChanges,
                            data.isPremium,
                            data.isOnline
                        )
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        else -> {
            val cb = p1 as File
            val vm = target as SignatureListViewModel
            val listener = vm.getView()
            // If no view is attached, the selected file is dropped without emitting an event.
            if (listener != null) {
                val signature = payload as SignatureFile
                val result = SignatureListEvent.FileSelected(cb, signature)
                listener.handle(result)
            }
            Unit
        }
    }
}
