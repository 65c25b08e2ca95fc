/*
 * Draws the documents screen and connects it to Circuit. The UI factory maps a DocumentsScreen to
 * DocumentsUi, and the presenter factories map DocumentsScreen and ToolsScreen to presenters that
 * injected factories build. The UI reads everything from the State the presenter emits and sends
 * every user action back through state.eventSink, so it keeps no state of its own. Continue is
 * enabled only while the picked count lies in the tool's fileCountRange: with a range of 2..10,
 * one pick leaves it disabled and two enable it. With no tool, the empty range keeps it disabled.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalnezo.app.android.R
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

/**
 * The documents, newest first, inside pull-to-refresh; a click on one goes to the presenter as
 * [DocumentsScreen.State.Event.DocumentClicked], one on its menu button (unless documents are being
 * picked) as [DocumentsScreen.State.Event.DocumentMenuClicked].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocumentsUi(state: DocumentsScreen.State, modifier: Modifier) {
    // The spinner follows state.refreshingDocuments, not the gesture, so the presenter must clear
    // that flag when the work for Refresh ends, or the spinner keeps showing.
    PullToRefreshBox(
        isRefreshing = state.refreshingDocuments,
        onRefresh = { state.eventSink(DocumentsScreen.State.Event.Refresh) },
        modifier = modifier.fillMaxSize(),
    ) {
        // An empty list shows a centred message in place of the list, whether nothing is stored or
        // a search matched nothing. The Continue button is drawn after this branch, so it still
        // shows over the message while a tool pick runs.
        if (state.documents.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.files_empty_files_title), textAlign = TextAlign.Center)
                // The second line picks its message by whether a search is active, so an empty
                // search result reads differently from having no documents at all.
                Text(
                    stringResource(
                        if (state.searchState.isActive) R.string.files_search_empty_files_message else R.string.files_empty_files_message,
                    ),
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            // Room below the last row for the Continue button of a pick for a tool.
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = if (state.documentsForTool != null) 72.dp else 0.dp)) {
                // The list is sorted newest createdAt first on each recomposition. The id's value
                // is the row key, so rows keep their identity when the order changes. LazyColumn
                // requires keys to be unique, so two documents with the same id value would fail
                // here.
                items(state.documents.sortedByDescending { it.createdAt }, key = { it.id.value }) { document ->
                    ListItem(
                        headlineContent = { Text(document.name) },
                        supportingContent = { Text(document.createdAt.toString()) },
                        leadingContent = if (state.documentsSelectionMode is SelectionState.Active) {
                            { Checkbox(checked = document.id in state.selectedDocuments, onCheckedChange = null) }
                        } else null,
                        trailingContent = if (state.documentsSelectionMode is SelectionState.Active) null else {
                            {
                                // The menu button exists only outside selection mode. While
                                // selecting, a checkbox leads the row instead, and its null
                                // onCheckedChange leaves taps to the row's own click handler.
                                IconButton(onClick = { state.eventSink(DocumentsScreen.State.Event.DocumentMenuClicked(document)) }) {
                                    Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.files_document_menu))
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth().clickable {
                            // Every row tap sends DocumentClicked with false, in selection mode or
                            // not, so the presenter alone decides whether the tap opens or toggles
                            // the document.
                            state.eventSink(DocumentsScreen.State.Event.DocumentClicked(document, false))
                        },
                    )
                    // A divider follows every row, the last one included.
                    HorizontalDivider()
                }
            }
        }
        // Documents picked for a tool go back to the tool.
        state.documentsForTool?.let { picked ->
            Button(
                onClick = {
                    val result = DocumentsScreen.SelectionResult.DocumentsSelected(ArrayList(picked))
                    state.eventSink(DocumentsScreen.State.Event.DocumentToolEvent(NavEvent.Pop(result)))
                },
                enabled = picked.size in (state.tool?.fileCountRange ?: IntRange.EMPTY),
                modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
            ) { Text(stringResource(R.string.files_selection_action_continue)) }
        }
    }
}

/**
 * Circuit asks each UI factory in turn. This one claims only DocumentsScreen, and returning null
 * for any other screen lets Circuit move on to the next factory.
 */
class DocumentsUiFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
        is DocumentsScreen -> ui<DocumentsScreen.State> { state, modifier -> DocumentsUi(state, modifier) }
        else -> null
    }
}

/**
 * Passes the navigator and the concrete screen to the injected factory, so the presenter gets
 * both.
 */
class DocumentsPresenterFactory(private val factory: DocumentsPresenter.Factory) : Presenter.Factory {
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? = when (screen) {
        is DocumentsScreen -> factory.create(navigator, screen)
        else -> null
    }
}

/**
 * Works the same way for ToolsScreen, whose presenter ToolsFilterFactory.Factory builds, and
 * yields null for any other screen.
 */
class ToolsPresenterFactory(private val factory: ToolsFilterFactory.Factory) : Presenter.Factory {
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? = when (screen) {
        is ToolsScreen -> factory.create(navigator, screen)
        else -> null
    }
}
