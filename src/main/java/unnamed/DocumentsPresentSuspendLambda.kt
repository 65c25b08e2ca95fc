package unnamed

/**
 * Collects only the tool updates let through by DocumentsFlow and writes the per-document state
 * into results. This suspends for as long as the source keeps emitting.
 */
internal suspend fun DocumentsPresenter.DocumentsResults(
  results: MutableMap<Document.Id, DocumentsScreenKey.ProcessState>
) {
  DocumentsFlow(documentsService.updates())
      .collect(
          DocumentsStateCollector(
              results = results
          )
      )
}
