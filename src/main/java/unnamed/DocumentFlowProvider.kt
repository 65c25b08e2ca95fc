package unnamed

/**
 * [TaskExecutor] implementation backed by a [DocumentWorkflowApi].
 */
public class DocumentFlowProvider(
    val documentStorage: DocumentWorkflowApi,
) : TaskExecutor {
    /**
     * Each call builds a new flow with its own execute coroutine.
     */
    override fun observeDocuments(pc: DocumentOperation): DocumentFlow =
        DocumentFlows.documentFlow(pc, SaveToCloudExecuteCoroutine(pc, this, null))
}
