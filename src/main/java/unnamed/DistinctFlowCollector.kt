package unnamed

class DistinctFlowCollector<T>(
    @JvmField val upstream: Flow2<T>,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : Flow2<T> {
    override suspend fun collect(collector: FlowCollector<in T>) {
        // Holds the sentinel until the first value has been emitted.
        var lastValue: Any? = ComposeSupport.NULL_SENTINEL
        upstream.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The first value is always emitted; later ones are dropped while equivalent to
                // the last emitted one.
                if (lastValue !== ComposeSupport.NULL_SENTINEL && areEquivalent(lastValue, value)) {
                    return
                }
                lastValue = value
                collector.emit(value)
            }
        })
    }
}
