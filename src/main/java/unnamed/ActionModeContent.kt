package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Builds the selection action bar. The cast throws unless the selection mode is Multiple.
 */
internal fun ActionModeContent(
    state: DocumentsScreenKey.State
): @Composable ActionModeScope.(Modifier) -> Unit = { parentModifier ->
    val totalCount = state.documents.size
    val selectedCount = state.selectedDocuments.size
    val range = (state.documentsSelectionMode as SelectionState.Multiple).range

    val selectedTool = state.selectedTool

    val actionTitle = selectedTool
        ?.toolRes
        ?.let { stringResource(id = it) }

    val clearSelection = remember(state) {
        // Each callback is remembered per state, so a new state object yields new lambdas.
        Set_EmptyState(state, 1)
    }

    val clear = remember(state) {
        StartAddingDocumentsFor_EmptyDocumentId(state, 2)
    }

    SearchOrSelectionBar(
        totalItemsCount = totalCount,
        selectedItemsCount = selectedCount,
        selectionRange = range,
        selectAllClicked = clearSelection,
        modifier = parentModifier,
        toolTitleRes = actionTitle,
        cancelSelection = clear,
    )

    EmptyFilesState(
        showWaitingView = selectedTool == null,
        cancelSelection = remember(state) {
            MutableMap_Clear__(state, 3)
        }
    )
}
