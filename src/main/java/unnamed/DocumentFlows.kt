package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

/** Builds task flows and publishes what their tasks did. */
object DocumentFlows {
    /**
     * Creates the flow of [TaskNotification]s that runs [block] for [pc] when it is collected.
     */
    fun documentFlow(pc: DocumentOperation, block: suspend TaskScope.() -> Unit): Flow<TaskNotification> {
        // The buffer is unbounded, so a task's notifications are never dropped, whatever the
        // collector's pace.
        return channelFlow { TaskScope(pc, this).block() }.buffer(Channel.UNLIMITED)
    }

    /** Publishes the outcome for all supplied [result] entries; a failure outcome is published if [result] is empty. */
    fun publishResults(xc: TaskScope, result: Map<Document.Id, Result2<TaskResult, Set<Document.Id>>>) {
        val taskOutcome =
            if (result.isEmpty()) {
                TaskNotification.TaskFinished.TaskOutcome.TaskFailure(TaskResult.UnexpectedFailure(null, false), emptyMap())
            } else {
                val successfulTasks = mutableMapOf<Document.Id, Set<Document.Id>>()
                val failedTasks = mutableMapOf<Document.Id, TaskResult>()
                for ((key, value) in result) {
                    val rightSourceName = key.value
                    when (value) {
                        is Result2.NetworkSuccess -> successfulTasks[Document.Id(rightSourceName)] = value.value
                        is Result2.Failure -> failedTasks[Document.Id(rightSourceName)] = value.error
                    }
                }
                // The outcome is a failure only when no entry succeeded; then the first failure found
                // becomes the overall reason and all failures are kept.
                if (successfulTasks.isEmpty()) {
                    val rc = failedTasks.values.firstOrNull()
                    TaskNotification.TaskFinished.TaskOutcome.TaskFailure(rc ?: TaskResult.UnexpectedFailure(null, false), failedTasks)
                } else {
                    TaskNotification.TaskFinished.TaskOutcome.Success(successfulTasks, failedTasks)
                }
            }
        xc.publish(taskOutcome)
    }

    /** Publishes a failure outcome for [failure]. */
    fun publishFailure(xc: TaskScope, failure: TaskResult) {
        val taskOutcome = TaskNotification.TaskFinished.TaskOutcome.TaskFailure(failure, emptyMap())
        xc.publish(taskOutcome)
    }

    inline fun <T> invokeWithContext(
        yc: ImportProgress,
        key: Any,
        label: String?,
        function: (ProgressCallback) -> T,
    ): T {
        // Progress of the step is reported under [label], so each file's share is counted once.
        return function.invoke(ProgressCallback { progress -> yc.updateProgress(progress, label) })
    }
}
