package unnamed

/**
 * A [FlowCollector] that only forwards values whose operation id matches the [OperationId]
 * currently held by [predicate].
 *
 * @param T The type of [TaskNotification].
 * @property upstream The collector that receives the matching emissions.
 * @property predicate Supplies the current [OperationId] to filter against.
 */
class FilterCollector<T : TaskNotification>(
    val upstream: FlowCollector<T>,
    val predicate: MutableState<OperationId>
) : FlowCollector<T> {

    /**
     * Reads predicate.value on every emission, so a change to the held OperationId applies to the
     * next value without rebuilding the collector.
     */
    override suspend fun emit(value: T) {
        // Only emit if the notification matches the target OperationId
        if (value.operation().id() == predicate.value.value) {
            // Values that do not match are dropped silently; nothing is buffered.
            upstream.emit(value)
        }
    }
}
