package unnamed

class DocumentsPresenterSyncJob(
    private val presenter: DocumentsPresenter,
    private val selectedItems: SelectionSet<Document.DocumentName>,
    private val stateHolder: MutableState<SelectionState>
) {

    /**
     * Suspends for as long as the documents flow keeps emitting.
     */
    suspend fun run() {
        presenter.documentsService.documents().collect(
            SelectionEmitter(
                presenter,
                selectedItems,
                stateHolder
            )
        )
    }

    class SelectionEmitter(
        private val presenter: DocumentsPresenter,
        private val selectedItems: SelectionSet<Document.DocumentName>,
        private val stateHolder: MutableState<SelectionState>
    ) : InternalCollector<DocumentChange> {

        override suspend fun emit(value: DocumentChange) {
            when (value) {
                is DocumentChange.Added -> {
                    // Added documents update the selection only while in selecting mode.
                    if (stateHolder.value is SelectionState.Selecting) {
                        val range =
                            (stateHolder.value as? SelectionState.Selecting)?.range
                                ?: 1..Int.MAX_VALUE
                        presenter.updateSelection(
                            selectedItems = selectedItems,
                            id = value.document.name,
                            range = range
                        )
                    }
                }
                is DocumentChange.Removed -> {
                    // Removals apply regardless of mode, so a deleted document never stays
                    // selected.
                    selectedItems.remove(Document.DocumentName(value.name))
                }
            }
        }
    }
}
