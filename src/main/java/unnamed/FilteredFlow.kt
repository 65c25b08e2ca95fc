package unnamed

internal class FilteredFlow(
    val flow: StartFlow,
    val target: DocumentOperation,
) : Flow2<TaskNotification> {

    override suspend fun collect(collector: FlowCollector<TaskNotification>) {
        flow.collect(object : FlowCollector<TaskNotification> {
            override suspend fun emit(value: TaskNotification) {
                // Only notifications whose operation id equals the target's pass; order is kept
                // and others are dropped.
                if (value.operation().id() == target.id()) {
                    collector.emit(value)
                }
            }
        })
    }
}
