package unnamed

import kotlin.coroutines.coroutineContext

class TakeWhileFlow<T>(val upstream: Flow2<T>, val predicate: suspend (T) -> Boolean) : Flow2<T> {

	override suspend fun collect(collector: FlowCollector<T>) {
		val whileCollector = TakeWhileCollector(collector, predicate)

		try {
			upstream.collect(whileCollector)
		} catch (e: AbortFlowException) {
			// Only an abort raised by this collector ends the flow quietly.
			if (e.owner !== whileCollector) throw e
			// Even after a quiet abort, a cancelled caller still gets its cancellation.
			coroutineContext.ensureActive()
		}
	}
}
