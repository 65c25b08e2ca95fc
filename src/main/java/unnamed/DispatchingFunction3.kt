package unnamed

import com.dalnezo.app.android.R

/**
 * caseIndex picks the behavior, and arg0/arg1 are cast per case, so a wrong type throws
 * ClassCastException. Any index other than 0 to 3 runs the last case.
 */
class DispatchingFunction4(
    private val caseIndex: Int,
    private val arg0: Any,
    private val arg1: Any,
) : Function1<Any, Any?> {

    override fun invoke(input: Any): Any? = when (caseIndex) {
        0 -> {
            input as StateAction.ActionContext
            arg0 as ImportResult
            arg1 as AddFromGalleryPreviewState

            when (arg0) {
                is ImportResult.ImagesResult -> input.state = with(arg0) {
                    InitializePreviewState(
                        images = arg1.images + addedImages,
                        selectedIndex = if (addedImages.isEmpty()) arg1.selectedIndex else arg1.images.size,
                        documentName = arg1.documentName,
                        editMenuVisible = arg1.editMenuVisible,
                    )
                }

                is ImportResult.ErrorResult -> input.state = with(arg1) {
                    // An import error keeps the current images, selection and name, and only adds
                    // the error text.
                    ErrorPreviewState(
                        images = images,
                        selectedIndex = selectedIndex,
                        documentName = documentName,
                        error = StringResource(R.string.doc_preview_error_popup_description)
                    )
                }
            }
            Unit
        }

        1 -> {
            input as Pair<List<PageId>, List<PageId>>
            arg1 as PageListHolder
            // The pair's first and second lists are passed in that order.
            Actions.action(arg0 as PageListWorkflow, PageListUpdate(arg1, input.first, input.second, 0))
        }

        2 -> {
            input as Float
            arg1 as DocumentAction.Rename
            (arg0 as ImportProgress).updateProgress(input, arg1.document)
            Unit
        }

        3 -> {
            input as WorkflowOutput<RewardsPage.Output>
            arg1 as WrappedActionSink<in RewardsPage.Action>
            arg0 as ActionFlow<RewardsState, RewardsPage.Output, RewardsPage.Action>
            Actions.action(arg0, ActionSink(input, arg1, arg0))
        }

        else -> {
            input as DrawScopeBuilder
            arg1 as DurationProvider
            input.skiaDraw(arg0 as DrawPainter, arg1.duration())
            Unit
        }
    }
}
