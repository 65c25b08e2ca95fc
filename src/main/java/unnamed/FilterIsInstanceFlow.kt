package unnamed

internal class FilterIsInstanceFlow(
    private val upstream: TakeWhileFlow,
) : DocumentsFlow<Any> {
    /**
     * Each collection wraps its own collector, so only Completed statuses reach it.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(
            FilterIsInstanceCollector(collector),
        )
    }
}
