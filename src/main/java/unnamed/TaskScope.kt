/*
 * Wraps a flow producer so an executor can launch coroutines in the task's own scope. It sends
 * start, progress and result notifications, each tagged with the task.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/** Where a task's executor runs: the task's coroutine scope, which sends its [TaskNotification]s. */
class TaskScope(val task: DocumentOperation, private val producer: ProducerScope<TaskNotification>) :
    CoroutineScope by producer {

    fun markStarted() {
        // trySend does not suspend, so these reporters can be called from plain functions and
        // progress callbacks.
        producer.trySend(TaskNotification.TaskStarted(task))
    }

    fun reportProgress(progress: Float, detail: TaskNotification.TaskNotificationOther?) {
        producer.trySend(TaskNotification.TaskProgress(task, progress, detail))
    }

    fun publish(outcome: TaskNotification.TaskFinished.TaskOutcome) {
        producer.trySend(TaskNotification.TaskFinished(task, outcome))
    }
}
