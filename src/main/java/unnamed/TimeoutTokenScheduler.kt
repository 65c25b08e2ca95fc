package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TimeoutTokenScheduler(
    val runnableScheduler: RunnableScheduler,
    val launcher: RunnableLauncher,
) {
    // Delay after which a scheduled token's task runs
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val pendingTasks = LinkedHashMap<ScheduleToken, Runnable>()

    fun cancel(token: ScheduleToken) {
        // The map entry is removed under the lock but the scheduler is cancelled outside it, so a
        // slow cancel never blocks schedule calls.
        val task = synchronized(lock) {
            val task = pendingTasks.remove(token)
            return@synchronized task
        }
        if (task != null) runnableScheduler.cancel(task)
    }

    /**
     * Scheduling the same token again replaces the stored task, so a later cancel only cancels the
     * newest task for that token.
     */
    fun schedule(token: ScheduleToken) {
        val task = TimeoutTask(2, this, token)
        synchronized(lock) {
            pendingTasks.put(token, task)
        }
        runnableScheduler.scheduleWithDelay(task, timeoutMillis)
    }
}
