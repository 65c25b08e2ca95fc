package unnamed

import android.content.Context
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity

/**
 * One function class handles several callbacks; caseId chooses the branch and says what captured
 * and p1 must be cast to. A wrong pairing causes a ClassCastException.
 */
private class ToolFlowSwitchHandler(
    private val captured: Any,
    private val caseId: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Case 0: switches to the delete preview of the selected image
            0 -> {
                val actionContext = p1 as ActionContext
                val captured = captured as ItemSelectionState
                val images = captured.images
                val selectedIndex = captured.selectedIndex
                val documentName = captured.documentName
                val settingsSynced = captured.settingsSynced
                // selectedIndex must be a valid index into images, or this throws.
                val imageInfo = images[selectedIndex]

                actionContext.state = DeleteImagePreviewState(
                    images = images,
                    selectedIndex = selectedIndex,
                    documentName = documentName,
                    settingsSynced = settingsSynced,
                    imageInfo = imageInfo
                )
                Unit
            }

            // Case 1: forwards the selected tool to the document's event sink
            1 -> {
                val tool = p1 as ToolAction
                val captured = captured as DocumentsRequest.Content.SingleDocument
                captured.eventSink.invoke(
                    DocumentsRequest.Content.SingleDocument.Event.ToolSelected(
                        tool = tool
                    )
                )
                Unit
            }

            // Case 2: steps back one page unless already on the first one
            2 -> {
                val actionContext = p1 as ActionContext
                val captured = captured as PageListState
                val pageIndex = captured.pageIndex

                // When already on the first page (index 0), the state stays as it is.
                if (pageIndex > 0) {
                    actionContext.state = captured.copy(pageIndex = pageIndex - 1)
                }
                Unit
            }

            // Case 3: updates the scan renderer; the argument itself is not used
            3 -> {
                // The cast still checks the argument type even though the value is not used.
                p1 as CaptureOutput
                val captured = captured as DocumentScanRenderer
                StateUpdates.update(
                    captured,
                    RendererUpdate(captured, 8)
                )
            }

            // Case 4: updates the content extractor with the given output
            4 -> {
                val acceptanceResult = p1 as AcceptanceResult
                val update = OutputUpdate(acceptanceResult, 10)
                val captured = captured as AcceptanceResultContentExtractor
                StateUpdates.update(
                    captured,
                    update
                )
            }

            // Case 5: forwards the answer to the step's event sink
            5 -> {
                val answer = p1 as Answer
                val captured = captured as Step
                captured.eventSink.invoke(
                    Event(
                        answer = answer
                    )
                )
                Unit
            }

            // Case 6: closes the tool flow
            6 -> {
                // p1 can be null here; only its type is checked.
                val empty = p1 as Empty?
                val captured = captured as ToolFlowActivity
                captured.finish()
            }

            // Any other case: creates the intent for the tool
            else -> {
                val tool = p1 as ToolAction
                val context = captured as Context
                ToolIntents.createIntent(
                    context = context,
                    tool = tool
                )
            }
        }
    }
}
