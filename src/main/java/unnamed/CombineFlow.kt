package unnamed

class CombineFlow(
    private val flows: Array<out Flow2<*>>,
    private val transform: SuspendTransform3,
) : Flow2<Any> {

    /**
     * Values at indices 0, 1 and 2 are read, so fewer than three values fail with an index error.
     */
    override suspend fun collect(collector: ValueCollector<Any>) {
        // Combines the first three values of every emitted array and emits the result.
        combineInternal(collector, flows, NULL_INSTANCE) { values ->
            emit(transform.combine(values[0], values[1], values[2]))
        }
    }
}
