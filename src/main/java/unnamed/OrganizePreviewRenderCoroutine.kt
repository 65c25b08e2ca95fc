package unnamed

/**
 * Saves the organized pages. The state must be OrganizePreviewPages, or the cast throws.
 */
class OrganizePreviewRenderCoroutine(
    private val workflow: OrganizePreviewWorkflow,
    private val state: OrganizePreviewState
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return workflow.pageRepository
            .savePages((state as OrganizePreviewPages).pages)
    }
}
