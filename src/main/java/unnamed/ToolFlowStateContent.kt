/*
 * Draws the tool flow screen for each ProcessingState and turns the user's taps into events on the
 * state's sink. Progress, result and failure states hand off to full sheets and return early. The
 * selecting and reordering states share a column that holds the tool's title, then either the
 * nested documents screen or a reorderable list, then close and continue buttons. Any other state
 * shows only the title. A new order stays in local state until Continue sends it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalnezo.app.android.R
import com.slack.circuit.foundation.CircuitContent
import unnamed.ToolProcessingScreen.ProcessingState

/**
 * A tool's screen in the tool flow, one form for each step: picking the documents (the documents screen, in
 * selection for the tool) and putting them in order here; the tool's progress, its result and its failure on the
 * flow's sheets (ToolFlowComposables).
 */
@Composable
fun ToolFlowStateContent(modifier: Modifier, state: ProcessingState) {
    // Each sheet branch returns, so the column below is built only when the state is none of these
    // three.
    when (state) {
        is ProcessingState.InProgress -> return ToolProcessingSheet(processingDetails(state.tool), state.progress, modifier) {
            // The processing sheet's only callback sends MoveToBackground.
            state.eventSink(ProcessingState.InProgress.InProgressEvent.MoveToBackground)
        }
        // The sheet's tools (save to device and share too) go on, in the flow, with the result documents.
        is ProcessingState.Completed -> return ToolSuccessSheet(state.documents, modifier) { tool, _ ->
            state.eventSink(ProcessingState.Completed.CompletedEvent.ContinueWith(tool, state.documents))
        }
        is ProcessingState.Failed -> return ToolErrorSheet(
            title = stringResource(state.tool.titleRes),
            subtitle = state.failure.message.orEmpty(),
            modifier = modifier,
            showPrimaryAction = state.canRetry,
            onPrimaryAction = { state.eventSink(ProcessingState.Failed.FailedEvent.Retry) },
            onClose = { state.eventSink(ProcessingState.Failed.FailedEvent.Close) },
        )
        else -> Unit
    }
    // Reached for selecting and reordering, and for any other state, which gets only the title.
    Column(
        modifier = modifier.fillMaxSize().systemBarsPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(state.tool.titleRes), style = MaterialTheme.typography.titleLarge)
        when (state) {
            is ProcessingState.SelectingDocuments -> {
                // The range's first and last go to SelectionState.Active, so a range of 1..5
                // passes 1 and 5.
                val range = state.tool.fileCountRange
                // The documents screen runs nested, filtered to the tool's file types, and
                // receives the state's document ids as selectedDocuments. Its navigation events
                // come back wrapped in NestedNavEvent. weight(1f) gives it the leftover height, so
                // the close button stays on screen.
                CircuitContent(
                    DocumentsScreen(
                        tool = state.tool,
                        filterMode = FilterMode.FileTypes(state.tool.fileTypes),
                        selectionMode = SelectionState.Active(range.first, range.last),
                        selectedDocuments = state.documents.map { it.id },
                    ),
                    modifier = Modifier.weight(1f),
                    onNavEvent = { state.eventSink(ProcessingState.SelectingDocuments.SelectingEvent.NestedNavEvent(it)) },
                )
                // Close cancels the selection through the state's event sink.
                OutlinedButton(onClick = { state.eventSink(ProcessingState.SelectingDocuments.SelectingEvent.UserCanceled) }) {
                    Text(stringResource(R.string.tool_result_action_close))
                }
            }
            is ProcessingState.ReorderingDocuments -> {
                // A snapshot list copy lets taps move rows and trigger recomposition. It is keyed
                // on state.documents, so a new list from the state discards the local order.
                val order = remember(state.documents) { state.documents.toMutableStateList() }
                LazyColumn(Modifier.weight(1f)) {
                    // Rows are keyed by document id, so a moved row keeps its identity instead of
                    // being redrawn as another row.
                    itemsIndexed(order, key = { _, document -> document.id.value }) { index, document ->
                        ListItem(
                            headlineContent = { Text(document.name) },
                            trailingContent = {
                                if (index > 0) {
                                    // Moves the row up by one. With [A, B, C] and index 2,
                                    // removeAt takes C and leaves [A, B], and add at 1 gives [A,
                                    // C, B]. The first row gets no button.
                                    IconButton(onClick = { order.add(index - 1, order.removeAt(index)) }) {
                                        Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null)
                                    }
                                }
                            },
                        )
                    }
                }
                // Close cancels the reordering, and Continue sends the current order.
                Actions(
                    secondary = R.string.tool_result_action_close to {
                        state.eventSink(ProcessingState.ReorderingDocuments.ReorderingEvent.UserCanceled)
                    },
                    primary = R.string.files_selection_action_continue to {
                        // toList copies the snapshot list, so the event holds a plain list that
                        // later taps cannot change.
                        state.eventSink(ProcessingState.ReorderingDocuments.ReorderingEvent.DocumentsReordered(order.toList()))
                    },
                )
            }
            else -> Unit
        }
    }
}

/**
 * The secondary button always shows; the primary button shows only when primary is not null.
 */
@Composable
private fun Actions(secondary: Pair<Int, () -> Unit>, primary: Pair<Int, () -> Unit>?) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = secondary.second) { Text(stringResource(secondary.first)) }
        primary?.let { (text, onClick) -> Button(onClick = onClick) { Text(stringResource(text)) } }
    }
}

/** The processing sheet's pictures of the input's and the output's kind, and its title, for [tool]. */
private fun processingDetails(tool: ToolCatalog.Tool): ProcessingDetails {
    // Compression and merge get their own titles, and every conversion uses the converting title
    // with pictures of the source and output kinds. Tools not listed get a PDF on both sides with
    // the generic title.
    val pdf = R.drawable.tool_flow_document_placeholder_pdf
    val converting = R.string.tool_result_action_in_progress_converting_title
    // Branches are tried in order, so any tool in the compress set is settled by the first branch.
    // FromWord, for example, gives the Word picture, the PDF picture and the converting title.
    return when (tool) {
        in ToolCatalog.Compress.tools -> ProcessingDetails(pdf, pdf, R.string.tool_result_action_in_progress_compressing_title)
        ToolCatalog.Organize.Merge ->
            ProcessingDetails(R.drawable.tool_flow_document_placeholder_pdfs, pdf, R.string.tool_result_action_in_progress_merging_title)
        ToolCatalog.Convert.ToPdf.FromWord -> ProcessingDetails(R.drawable.tool_flow_document_placeholder_word, pdf, converting)
        ToolCatalog.Convert.ToPdf.FromImage -> ProcessingDetails(R.drawable.tool_flow_document_placeholder_img, pdf, converting)
        ToolCatalog.Convert.ToPdf.FromExcel -> ProcessingDetails(R.drawable.tool_flow_document_placeholder_xls, pdf, converting)
        ToolCatalog.Convert.ToPdf.FromPPT -> ProcessingDetails(R.drawable.tool_flow_document_placeholder_ppt, pdf, converting)
        ToolCatalog.Convert.FromPdf.ToWord -> ProcessingDetails(pdf, R.drawable.tool_flow_document_placeholder_word, converting)
        ToolCatalog.Convert.FromPdf.ToImage -> ProcessingDetails(pdf, R.drawable.tool_flow_document_placeholder_imgs, converting)
        ToolCatalog.Convert.FromPdf.ToExcel -> ProcessingDetails(pdf, R.drawable.tool_flow_document_placeholder_xls, converting)
        ToolCatalog.Convert.FromPdf.ToPPT -> ProcessingDetails(pdf, R.drawable.tool_flow_document_placeholder_ppt, converting)
        // The OCR tool shows a PDF going to the OCR picture.
        ToolCatalog.Convert.FromPdf.ToPdfWithOCR -> ProcessingDetails(pdf, R.drawable.tool_flow_document_placeholder_ocr, converting)
        else -> ProcessingDetails(pdf, pdf, R.string.tool_result_action_in_progress_generic_title)
    }
}
