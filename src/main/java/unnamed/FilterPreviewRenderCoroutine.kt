package unnamed

/**
 * Builds the pages and their distinct documents, then processes the pages.
 */
class FilterPreviewRenderCoroutine(
    private val state: FilterPreviewState,
    private val workflow: FilterPreviewWorkflow
) : suspend () -> Pair<List<PreviewPage>, List<PreviewDocument>> {
    override suspend fun invoke(): Pair<List<PreviewPage>, List<PreviewDocument>> {
        val d1 = state as FilterPreviewPages
        // The extra pages come after the main pages.
        val result: List<PreviewPage> = d1.pages + d1.extraPages
        val collect2: MutableMap<PreviewDocument, MutableList<PreviewPage>> =
                result.groupByTo(LinkedHashMap()) { it.document }
        val withPageList: Set<PreviewDocument> = collect2.keys
        val withPage: List<PreviewDocument> = withPageList.toList()
        val b = workflow.pageProcessor
        b
            .process(result)
        return Pair(result, withPage)
    }
}
