package unnamed

/**
 * Runs [block] on a producer scope for [task], publishes any failure to it and
 * closes the channel afterwards.
 */
fun documentTaskNotificationProducer(
    task: DocumentOperation,
    block: suspend TaskScope.() -> Any?,
): suspend TaskProducerScope.() -> Unit = {
    val producingScope = TaskScope.Producer(task, this)
    runCatching { block(producingScope) }
        .exceptionOrNull()
        ?.let { cause ->
            DocumentFlows.publishFailure(producingScope, TaskResult.TaskFailure(cause, false))
        }
    close(null)
}
