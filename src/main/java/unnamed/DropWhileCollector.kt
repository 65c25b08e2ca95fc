package unnamed

/**
 * Drops values while [predicate] holds; once it fails, that value and everything after it go to [downstream].
 */
class DropWhileCollector<T>(
    val state: StartedFlag,
    val downstream: FlowCollector<T>,
    val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Once the flag is set, the predicate is never called again; every value passes straight
        // through.
        if (state.value) return downstream.emit(value)
        if (predicate(value)) return
        state.value = true
        downstream.emit(value)
    }
}
