package unnamed

internal class FilterIsInstanceCollector<in R>(
    private val downstream: FlowCollector<R>,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Other values are dropped; the cast is unchecked, so R must accept Completed.
        if (value is OperationStatus.Completed)
            downstream.emit(value as R)
    }
}
