package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ShareFilteringCollector(
    private val collector: FlowCollector<List<Document>>,
    private val task: DocumentOperation.Share
) : FlowCollector<List<Document>> {
    /**
     * Keeps upstream order and still emits an empty list when nothing matches.
     */
    override suspend fun emit(value: List<Document>) {
        val relevantDocument = value.filter { document ->
            task.documents.any { it == document.id }
        }
        collector.emit(relevantDocument)
    }
}
