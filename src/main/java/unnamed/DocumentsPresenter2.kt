package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Presenter for a document list restricted to the ids in the request; it picks the single or
 * multiple layout from the filtered count.
 */
class DocumentsPresenter2 @AssistedInject constructor(
    @Assisted val screen: DocumentsRequest,
    @Assisted val navigator: Navigator,
    val documentsService: DocumentsService,
    val limitationsService: ToolSelector,
) : Presenter<DocumentsRequest.Content> {

    @AssistedFactory
    fun interface Factory {
        fun create(
            navigator: Navigator,
            screen: DocumentsRequest
        ): DocumentsPresenter2
    }

    @Composable
    override fun present(): DocumentsRequest.Content {
        // Keyed on the requested ids, so the flow is rebuilt only when they change. The initial
        // value is filtered from the current snapshot so the first frame already holds the right
        // documents.
        val allFiles = rememberRetained(screen.documentIds, init = DocumentsFlowInit(this, 1))
            .collectAsState(
                initial = filterDocuments(documentsService.documentsFlow().value, screen.documentIds)
            )

        // Keyed on the file list, so any change to the files resets the selection.
        val selectedDocuments = rememberRetained(allFiles.value, init = SelectedDocumentsInit(0, this, allFiles))

        return when {
            // Two or more files use the multi-select layout; zero or one file falls through to the
            // single layout.
            allFiles.value.size > 1 -> {
                DocumentsRequest.Content.MultipleDocuments(
                    allFiles.value.toImmutableList(),
                    selectedDocuments.toImmutableList(),
                    screen.excludedTools,
                    MultipleSelectionChanged(0, this, allFiles),
                )
            }

            else -> {
                // This is null when no file matched the requested ids.
                val selectedDocument = rememberUpdatedState(allFiles.value.firstOrNull())

                val documentSelection = rememberRetained(
                    selectedDocument.value,
                    init = SingleSelectionInit(this, selectedDocument)
                )

                // Recomputed when the selection state object changes.
                val canAddDocument = rememberRetained(
                    documentSelection,
                    init = CanAddDocumentInit(0, documentSelection, this)
                )

                // Keyed on canAddDocument, so the dialog flag resets whenever that value flips.
                val limitDialogShown = rememberRetained(canAddDocument.value, init = MutableStateInit(2))

                DocumentsRequest.Content.SingleDocument(
                    selectedDocument.value,
                    documentSelection,
                    selectedDocuments,
                    canAddDocument.value,
                    limitDialogShown.value,
                    screen.excludedTools,
                    SingleSelectionChanged(this, canAddDocument, limitDialogShown, allFiles),
                )
            }
        }
    }

    /**
     * Navigates to the tool flow with the ids of the selected documents, keeping their order.
     */
    fun updateToolSelection(
        tool: Tool.Action,
        selectedDocuments: ImmutableList<Document>,
    ) {
        navigator.goTo(
            NavigationAction(
                ToolFlowInput.ForDocuments(
                    tool,
                    selectedDocuments.map { Document.Id(it.id) },
                )
            )
        )
    }

    companion object {
        /**
         * Keeps the order of documents, not of documentIds. Ids missing from documents are
         * dropped. Each check scans the id list, so the cost is documents times ids.
         */
        fun filterDocuments(
            documents: List<Document>,
            documentIds: List<Document.Id>
        ) = documents
            .filter { document ->
                Document.Id(document.id) in documentIds
            }
            .toImmutableList()
    }
}
