package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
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
 * selection for the tool), putting them in order, the tool's progress, its result and its failure.
 */
@Composable
fun ToolFlowStateContent(modifier: Modifier, state: ProcessingState) {
    Column(
        modifier = modifier.fillMaxSize().systemBarsPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(state.tool.titleRes), style = MaterialTheme.typography.titleLarge)
        when (state) {
            is ProcessingState.SelectingDocuments -> {
                val range = state.tool.fileCountRange
                CircuitContent(
                    DocumentsScreen(tool = state.tool, selectionMode = SelectionState.Active(range.first, range.last)),
                    modifier = Modifier.weight(1f),
                    onNavEvent = { state.eventSink(ProcessingState.SelectingDocuments.SelectingEvent.NestedNavEvent(it)) },
                )
                OutlinedButton(onClick = { state.eventSink(ProcessingState.SelectingDocuments.SelectingEvent.UserCanceled) }) {
                    Text(stringResource(R.string.tool_result_action_close))
                }
            }
            is ProcessingState.ReorderingDocuments -> {
                val order = remember(state.documents) { state.documents.toMutableStateList() }
                LazyColumn(Modifier.weight(1f)) {
                    itemsIndexed(order, key = { _, document -> document.id.value }) { index, document ->
                        ListItem(
                            headlineContent = { Text(document.name) },
                            trailingContent = {
                                if (index > 0) {
                                    IconButton(onClick = { order.add(index - 1, order.removeAt(index)) }) {
                                        Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null)
                                    }
                                }
                            },
                        )
                    }
                }
                Actions(
                    secondary = R.string.tool_result_action_close to {
                        state.eventSink(ProcessingState.ReorderingDocuments.ReorderingEvent.UserCanceled)
                    },
                    primary = R.string.files_selection_action_continue to {
                        state.eventSink(ProcessingState.ReorderingDocuments.ReorderingEvent.DocumentsReordered(order.toList()))
                    },
                )
            }
            is ProcessingState.InProgress -> {
                LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth())
                Text(stringResource(R.string.tool_result_action_in_progress_message))
                OutlinedButton(onClick = { state.eventSink(ProcessingState.InProgress.InProgressEvent.MoveToBackground) }) {
                    Text(stringResource(R.string.tool_result_action_in_progress_move_to_background))
                }
            }
            is ProcessingState.Completed -> {
                Text(stringResource(R.string.tool_result_success_title))
                DocumentNames(state.documents)
                Button(onClick = { state.eventSink(ProcessingState.Completed.CompletedEvent.Close) }) {
                    Text(stringResource(R.string.tool_result_action_done))
                }
            }
            is ProcessingState.Failed -> {
                Text(stringResource(R.string.document_tool_error))
                state.failure.message?.let { Text(it) }
                Actions(
                    secondary = R.string.tool_result_action_close to {
                        state.eventSink(ProcessingState.Failed.FailedEvent.Close)
                    },
                    primary = if (state.canRetry) R.string.tool_result_action_retry to {
                        state.eventSink(ProcessingState.Failed.FailedEvent.Retry)
                    } else null,
                )
            }
        }
    }
}

@Composable
private fun ColumnScope.DocumentNames(documents: List<Document>) {
    LazyColumn(Modifier.weight(1f, fill = false)) {
        itemsIndexed(documents) { _, document -> ListItem(headlineContent = { Text(document.name) }) }
    }
}

@Composable
private fun Actions(secondary: Pair<Int, () -> Unit>, primary: Pair<Int, () -> Unit>?) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = secondary.second) { Text(stringResource(secondary.first)) }
        primary?.let { (text, onClick) -> Button(onClick = onClick) { Text(stringResource(text)) } }
    }
}
