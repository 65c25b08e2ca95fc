package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class InitDataSuspendLambda(
    private val dataStore: DataStoreImpl<Any?>,
    private val initScope: DataStoreImpl<Any?>.InitDataStore
) {
    suspend fun initData(): VersionedData<Any?> {
        val lock = Mutex()
        val startedFlag = StartedFlag()
        val pendingValue = ObjectRef<Any?>()

        pendingValue.element = dataStore.readDataOrHandleCorruption(true).value

        val updater = DataUpdater(lock, startedFlag, pendingValue, dataStore)
        // Every init task receives the same updater; clearing the list afterwards means the tasks
        // run only once.
        initScope.initTasks?.forEach { it(updater) }
        initScope.initTasks = null

        // Mark initialization complete under the lock so later updates are rejected
        lock.withLock {
            startedFlag.started = true
        }

        // A null value gets version hash 0.
        return VersionedData(
            pendingValue.element?.hashCode() ?: 0,
            dataStore.coordinator.getVersion(),
            pendingValue.element,
        )
    }
}
