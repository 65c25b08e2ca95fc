package unnamed

// Implementation of Flow.catch operator
internal class CatchFlow<T>(
    private val upstream: DataFlow<T>,
    private val exceptionHandler: ViewConfigAction<T>
) : DataFlow<T> {
    
    override suspend fun collect(collector: DataFlowCollector<T>) {
        // The handler runs only if collecting upstream threw. It gets the same collector, so it
        // can still emit values.
        val exception = FlowLauncher.collectCatching(upstream, collector)
        if (exception != null) {
            exceptionHandler.invoke(collector, exception)
        }
    }
    
}
