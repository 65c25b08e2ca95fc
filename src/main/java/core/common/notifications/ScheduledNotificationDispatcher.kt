package core.common.notifications

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import unnamed.NotificationPayload

/**
 * Subclasses only supply the payload; doWork is final, so the success or failure decision stays
 * fixed here.
 */
abstract class ScheduledNotificationDispatcher(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {
    /**
     * Returning null makes the work report failure; any non-null payload reports success.
     */
    abstract fun getPayload(): NotificationPayload?

    final override fun doWork(): Result = if (getPayload() == null) Result.failure() else Result.success()
}
