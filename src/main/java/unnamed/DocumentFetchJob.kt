package unnamed

class DocumentFetchJob(
  val repository: DefaultDocumentsService,
  val documentId: String
) : suspend JobScope.() -> Any? {

  override suspend fun invoke(scope: JobScope): Any? {
    // Returns whatever the repository returns, including null when no document is found.
    return repository.documents.getDocument(documentId)
  }

}
