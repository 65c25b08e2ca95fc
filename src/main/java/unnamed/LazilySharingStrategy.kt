package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

public class LazilySharingStrategy : SharingStrategy {
    /**
     * START is emitted once, on the first positive subscriber count. STOP is never sent, so
     * sharing keeps running after subscribers leave.
     */
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        val started = StartedFlag()
        subscriptionCount.collect(StartedLazilyEmitter(started, this@flow))
    }

    override fun toString(): String = "SharingStarted.Lazily"

    private class StartedLazilyEmitter<T>(
        private val started: StartedFlag,
        private val collector: FlowCollector<SharingCommand>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Counts of zero or below never start sharing.
            if ((value as Number).toInt() <= 0) return
            // The flag lives for one collection of the command flow, so repeated counts do not
            // emit START again.
            if (started.isStarted) return
            started.isStarted = true
            collector.emit(SharingCommand.START)
        }
    }
}
