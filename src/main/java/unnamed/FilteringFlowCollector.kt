package unnamed

import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector<T>(
    @JvmField val upstream: FlowCollector<LocalDocument>,
    @JvmField val predicate: (LocalDocument) -> Boolean
) : FlowCollector<LocalDocument> {
    /**
     * Values that fail the predicate are dropped and never reach upstream.
     */
    override suspend fun emit(value: LocalDocument) {
        if (predicate.invoke(value)) {
            upstream.emit(value)
        }
    }
}
