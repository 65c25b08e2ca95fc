package unnamed

abstract class AbstractDocumentLoader(
    @JvmField val remoteTasks: RemoteTasks,
    @JvmField val documentStorage: DocumentWorkflowApi
) : TaskExecutor {

    suspend fun fetchDocument(
        s: String,
        function: (Any) -> Unit
    ): Outcome<*> {
        // Only a network success is mapped to a validated document id; failures pass through
        // unchanged, and any other outcome throws.
        return when (val hj = documentStorage.observeChanges(s, function)) {
            is Outcome.NetworkSuccess<*> -> {
                val a = (hj.value as DocumentInfo.Info).id
                // Validation runs before the id is wrapped, so an invalid id throws here.
                DocumentTypes.DocumentId2.validateValue(a)
                val documentId2 = DocumentTypes.DocumentId2(a)
                Outcome.NetworkSuccess(documentId2)
            }
            is Outcome.Failure -> hj
            else -> throw UnknownEventException(0)
        }
    }
}
