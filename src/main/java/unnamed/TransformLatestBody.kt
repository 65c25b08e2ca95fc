package unnamed

// Runs the transform for one upstream value; launched once per emission.
class TransformLatestBody<T, R>(
    @JvmField val source: ResourceSource<T, R>,
    @JvmField val collector: FlowCollector<R>,
    @JvmField val value: T
) : suspend (CoroutineScope) -> Unit {
    /**
     * Cancelling the job that runs this stops the transform when a newer value arrives.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        source.suspendBlock(collector, value)
    }
}
