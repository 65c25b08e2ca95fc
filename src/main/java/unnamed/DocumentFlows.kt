package unnamed

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates a [DocumentFlow] that runs [block] for [pc], suspending when its buffer is full.
 */
fun documentFlow(pc: DocumentOperation, block: Function2<*, *, *>): DocumentFlow<Any?> {
    val vc = DocumentTaskNotificationProducerContinuation(pc, block, null)
    // -2 selects the default buffered capacity; with SUSPEND, the producer waits when the buffer
    // is full instead of dropping items.
    return DocumentFlow(vc, EmptyCoroutineContext, -2, ChannelOverflow.SUSPEND)
}

/** Publishes the outcome for all supplied [result] entries; a failure outcome is published if [result] is empty. */
fun publishResults(xc: TaskScope, result: Map<Document.DocumentName, Result2<out TaskResult, out Set<Document.DocumentName>>>) {
    val taskOutcome =
        if (result.isEmpty()) {
            TaskNotification.TaskFinished.TaskOutcome.TaskFailure(TaskResult.Generic.Unknown, MapDefaults.empty())
        } else {
            val successfulTasks = mutableMapOf<Document.DocumentName, Set<Document.DocumentName>>()
            val failedTasks = mutableMapOf<Document.DocumentName, TaskResult>()
            for ((key, value) in result) {
                val rightSourceName = key.name
                when (value) {
                    is Result2.NetworkSuccess -> successfulTasks[Document.DocumentName(rightSourceName)] = value.documents
                    is Result2.Failure -> failedTasks[Document.DocumentName(rightSourceName)] = value.error
                    else -> throw InternalRuntimeException(0)
                }
            }
            // The outcome is a failure only when no entry succeeded; then the first failure found
            // becomes the overall reason and all failures are kept.
            if (successfulTasks.isEmpty()) {
                val rc = failedTasks.values.firstOrNull()
                TaskNotification.TaskFinished.TaskOutcome.TaskFailure(rc ?: TaskResult.Generic.Unknown, failedTasks)
            } else {
                TaskNotification.TaskFinished.TaskOutcome.Success(successfulTasks, failedTasks)
            }
        }
    xc.publish(taskOutcome)
}

/** Publishes a failure outcome for [failure]. */
fun publishFailure(xc: TaskScope, failure: TaskResult.TaskFailure) {
    val taskOutcome = TaskNotification.TaskFinished.TaskOutcome.TaskFailure(failure, MapDefaults.empty())
    xc.publish(taskOutcome)
}

fun invokeWithContext(
    yc: ProgressHost,
    key: ProgressContext.Key,
    label: String?,
    function: Function2<ProgressContext, ProgressCallback, Any?>,
    callback: ProgressCallback,
): Any? {
    val f = ProgressContext(key, label, yc)
    return function.invoke(f, callback)
}
