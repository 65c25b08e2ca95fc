package unnamed

class DocumentRepository(private val documentStorage: DocumentWorkflowApi) : DocumentLoader {

    /**
     * The storage fetch runs inside the flow built for this operation, reading its source.
     */
    override fun fetch(pc: DocumentOperation): TaskHandle = pc.run { DocumentFlows.documentFlow(this) {
        documentStorage.fetch(source)
    } }
}
