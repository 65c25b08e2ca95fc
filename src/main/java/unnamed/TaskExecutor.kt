/*
 * Contract for running one operation type; callers collect the returned Flow to follow the
 * operation's start, progress and outcome.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/** Runs one kind of [DocumentOperation], telling how it goes as [TaskNotification]s. */
interface TaskExecutor<Task : DocumentOperation> {
    fun execute(task: Task): Flow<TaskNotification>
}
