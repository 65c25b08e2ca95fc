package unnamed

/**
 * Runs the workflow's loader inside a nested suspending block and returns its result.
 */
class CropPreviewRenderCoroutine(
    private val workflow: CropPreviewWorkflow
) {
    /**
     * The loader is wrapped with a null second argument, and the block's result is returned
     * unchanged.
     */
    suspend operator fun invoke() = workflow
        .let { it.loader }
        .let { PreviewLoadBlock(it, null) }
        .let { runInScope(it) }
}
