/*
 * Runs a document task and suspends until the service's events report that same task finished.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull

/** Runs [task] on this service and waits for the notification of its end. */
suspend fun DocumentsService.awaitImport(task: DocumentOperation): TaskNotification.TaskFinished? = coroutineScope {
    // Listening starts before the task does, so its end can't be missed.
    val finished = async(start = CoroutineStart.UNDISPATCHED) {
        // Matches by equality with the given task; if the flow completes without a match, the
        // result is null.
        events.filterIsInstance<TaskNotification.TaskFinished>().firstOrNull { it.task == task }
    }
    execute(task)
    finished.await()
}
