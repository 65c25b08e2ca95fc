package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataUpdater(
    private val valueSource: Mutex,
    private val lock: StartedFlag,
    private val stateFlow: ObjectRef<Any?>,
    private val store: DataStoreImpl<Any?>
) : InitializerApi<Any?> {
    override suspend fun updateData(initializer: suspend (Any?) -> Any?): Any? {
        return valueSource.withLock {
            // Check started with mutex held so that it cannot change state during write
            check(!lock.started) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }
            val curData = stateFlow.element
            val transformedData = initializer(curData)

            // Writes only when the transformer returns an unequal value, so an unchanged result
            // causes no store write.
            if (curData != transformedData) {
                // The store is written before the in-memory value, so a failing write leaves the
                // held value unchanged.
                store.writeData(transformedData, false)
                stateFlow.element = transformedData
            }
            stateFlow.element // dereferencing under mutex
        }
    }
}
