package unnamed

class TransformLatestCollector<T, R>(
    @JvmField val job: ObjectRef<Job?>,
    @JvmField val scope: CoroutineScope,
    @JvmField val source: ResourceSource<T, R>,
    @JvmField val collector: FlowCollector<R>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        job.element?.let { previousJob ->
            previousJob.cancel(ScopedFlowCancellationException("Child of the scoped flow was cancelled"))
            // Joining waits for the cancelled transform to finish, so two transforms never emit at
            // the same time.
            previousJob.join()
        }
        val relay = TransformLatestBody(source, collector, value)
        job.element = scope.launch(start = CoroutineStart.UNDISPATCHED, block = relay)
    }
}
