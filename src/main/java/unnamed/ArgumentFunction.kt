package unnamed

import android.graphics.Bitmap
import com.dalnezo.app.android.features.account.AccountScreen
import com.slack.circuit.foundation.NavEvent

/**
 * Dispatches on kind: each branch casts arg and input to the types that branch expects, so a
 * mismatched pair throws ClassCastException before any work is done.
 */
class ArgumentFunction(
    val arg: Any?,
    val kind: Int,
) : (Any?) -> Any {

    /**
     * Every branch but 5 returns Unit; branch 5 returns a Boolean match result.
     */
    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                val item = input as NavigationItem
                val state = arg as AccountScreen.ViewState
                when {
                    state is AccountScreen.ViewState.ContentState.SubscriptionContent.WithAccount -> state.eventSink(
                        AccountScreen.ViewState.ContentState.SubscriptionContent.WithAccount.Event.NavigationItemClicked(
                            item
                        )
                    )

                    state is AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount -> state.eventSink(
                        AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount.Event.NavigationItemClicked(
                            item
                        )
                    )

                    state is AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount -> state.eventSink(
                        AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount.Event.NavigationItemClicked(
                            item
                        )
                    )

                    state is AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount -> state.eventSink(
                        AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount.Event.NavigationItemClicked(
                            item
                        )
                    )

                    // Loading has no event sink, so a navigation click in that state fails with
                    // NullPointerException instead of being dropped.
                    state is AccountScreen.ViewState.Loading -> throw NullPointerException()

                    else -> throw InternalRuntimeException(0)
                }
            }

            1 -> {
                // Unchecked generic cast: only the raw ViewHolderItem type is checked at runtime.
                val holder = input as ViewHolderItem<BacklogImportedFileViewHolderItem, BacklogImportedFileViewHolder>
                val text = arg as String
                ViewUtils.bind(holder, text)
            }

            2 -> {
                val bitmap = input as Bitmap
                val state = arg as PageUi.State
                // The flag is set before the new bitmap is shown, so the cache entry is marked for
                // removal even if display fails.
                state.removeBitmapFromCache = true
                state.views.pageImageView.setImageBitmap(bitmap)
                // The magnifier is set up only once the view holds a drawable; it needs image
                // content to attach to.
                if (state.views.pageImageView.drawable != null) {
                    state.views.magnifier.setupMagnifier(state.views.pageImageView)
                }
            }

            3 -> {
                val context = input as WorkflowAction.ActionContext<ToolsOutputState>
                val state = arg as RotateImagePreviewState
                // Rebuilds the output state from the preview, with the last flag fixed to false.
                context.state = ToolsOutputState(
                    state.images,
                    state.selectedIndex,
                    state.documentName,
                    false
                )
            }

            4 -> {
                val event = input as NavEvent
                val content = arg as DocumentsRequest.Content.SingleDocument
                content.eventSink(DocumentsRequest.Content.SingleDocument.Event.NestedToolSelected(event))
            }

            5 -> {
                val document = input as Document
                val filter = arg as NameFilter
                // A blank filter matches every document; otherwise the match is a case-insensitive
                // substring, e.g. "rep" matches "Report.pdf".
                return if (filter.name.isNotBlank()) document.name.contains(filter.name, ignoreCase = true) else true
            }

            6 -> {
                val context = input as WorkflowAction.ActionContext<PageListState>
                val state = arg as DiscardFilterState
                context.state = PageListState(
                    state.images,
                    state.initialImages,
                    state.currentFilter,
                    state.applyToAll,
                    state.selectedIndex
                )
            }

            7 -> {
                val id = input as PackedLongId
                // high 32 bits of the packed value
                val i = (id.value shr 32).toInt()
                val selector = arg as PageSelector
                selector.select(i)
            }

            8 -> {
                val context = input as WorkflowAction.ActionContext<ImportResult?>
                val r = arg as OutputResult
                // Only error and image outputs map to a result; any other subtype throws.
                val output = when (r) {
                    is ErrorOutput -> {
                        ImportResult.ErrorResult(r.error)
                    }

                    is OutputStream2 -> {
                        ImportResult.ImagesResult(r.images)
                    }

                    else -> {
                        throw InternalRuntimeException(0)
                    }
                }
                context.setOutput(output)
            }

            9 -> {
                val context = input as WorkflowAction.ActionContext<CaptureUiState>
                val state = arg as DiscardImagesCaptureState
                context.state = CaptureUiState(
                    state.allImages,
                    state.isAutoDetectEnabled,
                    state.isQuickPreviewEnabled,
                    state.isFlashlightEnabled,
                    state.isScanTooltipVisible,
                    state.isImagePreviewTooltipVisible,
                    state.isQuickPreviewModeTooltipVisible
                )
            }

            else -> {
                // Fallback for every kind not 0 to 9, not only 10.
                val context = input as WorkflowAction.ActionContext<CountState>
                val count = (arg as CountHolder).count
                context.state = CountState(count)
            }
        }
        return Unit
    }
}
