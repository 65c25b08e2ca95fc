/*
 * Circuit wiring for the delete and rename dialogs: the presenter factory builds the presenter for
 * each screen type, the UI factory builds the matching composable, and any other screen gets null.
 * The rename presenter keeps the edited name in saved state and sends a Rename operation on
 * confirm. Both dialogs only send events to their state's eventSink and hold no logic of their
 * own.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalnezo.app.android.R
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import javax.inject.Provider

/** The tool flow's delete and rename screens, which it shows over its content (showOverlay). */
class DocumentDialogsPresenterFactory(private val documentsService: Provider<DocumentsService>) : Presenter.Factory {
    /**
     * Each create takes a fresh DocumentsService from the provider; returning null tells Circuit
     * that this factory does not handle the screen.
     */
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? = when (screen) {
        is DeleteDocumentScreen -> DocumentsScreenPresenter(navigator, screen, documentsService.get())
        is SingleDocumentScreen -> RenameDocumentPresenter(navigator, screen, documentsService.get())
        else -> null
    }
}

/**
 * Maps the same two screen types to their dialog composables.
 */
class DocumentDialogsUiFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
        is DeleteDocumentScreen -> ui<DeleteDocumentScreen.DeleteDocumentState> { state, modifier -> DeleteDocumentDialog(state, modifier) }
        is SingleDocumentScreen -> ui<SingleDocumentScreen.State> { state, modifier -> RenameDocumentDialog(state, modifier) }
        else -> null
    }
}

/** Renames the screen's document to the name the user enters; a blank name is not taken. */
class RenameDocumentPresenter(
    private val navigator: Navigator,
    private val screen: SingleDocumentScreen,
    private val documentsService: DocumentsService,
) : Presenter<SingleDocumentScreen.State> {
    @Composable
    override fun present(): SingleDocumentScreen.State {
        // Starts from the document's current name and survives recreation, so typed text isn't
        // lost on rotation.
        val name = rememberSaveable { mutableStateOf(screen.document.name) }
        return SingleDocumentScreen.State(name.value) { event ->
            when (event) {
                is SingleDocumentScreen.Event.NameChanged -> name.value = event.name
                // A blank name is ignored and the dialog stays open; the confirm button is also
                // disabled in that case.
                SingleDocumentScreen.Event.Confirm -> if (name.value.isNotBlank()) {
                    // The dialog closes right after this call returns; nothing here waits for or
                    // shows the outcome of the rename.
                    documentsService.execute(DocumentOperation.Rename(screen.document.id, name.value))
                    navigator.pop()
                }
                SingleDocumentScreen.Event.Close -> navigator.pop()
            }
        }
    }
}

@Composable
fun DeleteDocumentDialog(state: DeleteDocumentScreen.DeleteDocumentState, modifier: Modifier = Modifier) {
    // Tapping outside the dialog or pressing back sends Close, the same as Cancel.
    AlertDialog(
        onDismissRequest = { state.eventSink(DeleteDocumentScreen.DeleteDocumentEvent.Close) },
        confirmButton = {
            TextButton(onClick = { state.eventSink(DeleteDocumentScreen.DeleteDocumentEvent.Confirm) }) {
                // The delete label serves as both the title and the confirm text.
                Text(stringResource(R.string.tool_delete))
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = { state.eventSink(DeleteDocumentScreen.DeleteDocumentEvent.Close) }) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.tool_delete)) },
        // One document is named in the message, several get the general one.
        text = {
            Text(
                if (state.documents.size == 1) {
                    // An empty list also gets the general message, because only a size of exactly
                    // 1 names a document.
                    stringResource(R.string.tool_flow_delete_document_dialog_message, state.documents.first().name)
                } else {
                    stringResource(R.string.tool_flow_delete_documents_dialog_message)
                },
            )
        },
    )
}

@Composable
fun RenameDocumentDialog(state: SingleDocumentScreen.State, modifier: Modifier = Modifier) {
    // Holds no state of its own: the field shows state.name and every keystroke goes back through
    // NameChanged, so the presenter's saved name is the only copy. Confirm is disabled and the
    // field shows an error while the name is blank.
    AlertDialog(
        onDismissRequest = { state.eventSink(SingleDocumentScreen.Event.Close) },
        confirmButton = {
            TextButton(onClick = { state.eventSink(SingleDocumentScreen.Event.Confirm) }, enabled = state.name.isNotBlank()) {
                Text(stringResource(R.string.tool_rename))
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = { state.eventSink(SingleDocumentScreen.Event.Close) }) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.tool_rename)) },
        text = {
            OutlinedTextField(
                value = state.name,
                onValueChange = { state.eventSink(SingleDocumentScreen.Event.NameChanged(it)) },
                singleLine = true,
                isError = state.name.isBlank(),
                supportingText = {
                    if (state.name.isBlank()) Text(stringResource(R.string.tool_flow_rename_document_dialog_error_name_empty))
                },
            )
        },
    )
}
