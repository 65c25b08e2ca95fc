package unnamed

class DocPreviewRenderJob(
    val workflow: DocPreviewWorkflow,
    val request: DocPreviewState,
) {
    /**
     * The request must be a FinishPreviewState; any other DocPreviewState throws
     * ClassCastException.
     */
    suspend operator fun invoke(): SuspendResult<Pages> {
        return SuspendableUseCase.tryExecute(
            LoadDocCall(
                workflow.createFileFromImagesUseCase,
                (request as FinishPreviewState).documentName,
            ),
        ).unwrapValue
    }
}
