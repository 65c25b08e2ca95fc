package unnamed

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object TimeoutRunner {
    @JvmField
    val mutex = AccountUtils.newMutex()

    @JvmStatic
    suspend fun <T> runTimed(client: BillingClientImpl, timeout: Duration, block: suspend (BillingClientImpl) -> T): Result<T> {
        // When already connected, the block runs directly, with no timeout and no lock.
        if (ConnectionState.flow.value) {
            return Result.success(block(client))
        }

        // The lock stops concurrent callers from each starting a connection on the same client.
        mutex.lock()
        try {
            // Starts a connection unless the client is already in state 2 or 1
            if (client.responseCode !in setOf(2, 1)) {
                // States 2 and 1 skip this call, so an existing or pending connection is not
                // restarted.
                client.startConnection(ConnectionState)
            }
        } finally {
            mutex.unlock(null)
        }

        val r = FlowLauncher.awaitFirst(
            FlowLauncher.buffered(
                FlowLauncher.transformLatest(
                    StateFlowHolder(ConnectionState.flow, null),
                    LatestFlowTransform(WithConnectionContinuation(block, client, timeout, null), null),
                ),
                0,
                2,
            )
        )
        return r as Result<T>
    }

    @JvmStatic
    suspend fun <T> runWithDefaultTimeout(client: BillingClientImpl, block: suspend (BillingClientImpl) -> T): Result<T> {
        return runTimed(client, 5.toDuration(DurationUnit.SECONDS), block)
    }
}
