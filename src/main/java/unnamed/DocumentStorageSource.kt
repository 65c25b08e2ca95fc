package unnamed

/**
 * [TaskExecutor] whose flows work on [documentStorage].
 */
class DocumentStorageSource(
    val documentStorage: DocumentWorkflowApi,
) : TaskExecutor {

    /**
     * Creates the [DocumentFlow] that runs [operation] against the document storage.
     */
    override fun createFlow(operation: DocumentOperation): DocumentFlow =
        documentFlow(operation) { documentStorage.execute(operation) }
}
