package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-emits each upstream list narrowed to the documents named by the task.
 */
internal class ShareDocumentsFlow(
    private val flow: Flow<List<Document>>,
    private val task: DocumentOperation.Share
) : Flow<List<Document>> {
    override suspend fun collect(collector: FlowCollector<List<Document>>) {
        val filteringCollector = ShareFilteringCollector(collector, task)
        flow.collect(filteringCollector)
    }
}
