package com.dalnezo.app.android.limitations

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.dalnezo.app.android.payment.PaymentsRepository
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.first
import unnamed.Analytics
import unnamed.AppConfigProvider
import unnamed.ErrorReport
import unnamed.Event
import unnamed.LogDispatcher
import unnamed.NotificationChannelHelper
import unnamed.ToolSelector

/**
 * Background job that posts a "free task available" notification when the flag is on, the user has
 * no paid access and at least one free task remains.
 */
class FreeTaskAvailableNotificationPoster(
    context: Context,
    params: WorkerParameters,
    val paymentsRepository: PaymentsRepository,
    val limitationsService: ToolSelector,
    val appConfigStore: AppConfigProvider,
    val analytics: Analytics,
    val logger: LogDispatcher = LogDispatcher.DEFAULT,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing or null flag counts as disabled, since only an exact true passes.
        if (appConfigStore.getConfig(Boolean::class, "free_task_notifications_enabled") != true) {
            logger.dispatch(ErrorReport("Free task notifications are disabled", emptyMap(), null))
            return Result.failure()
        }
        // Paying users already have unlimited use, so the reminder would be pointless.
        if (paymentsRepository.subscriptionState().value.canUsePaidFeatures) {
            logger.dispatch(
                ErrorReport(
                    "User can use payed features, skipping free task notification",
                    emptyMap(),
                    null
                )
            )
            return Result.failure()
        }
        // A count of zero means nothing is available to offer; any other value, including a
        // negative one, goes on to posting.
        if ((limitationsService.remainingTasks.first() as Number).toInt() == 0) {
            logger.dispatch(
                ErrorReport(
                    "User has no free tasks, skipping free task notification",
                    emptyMap(),
                    null
                )
            )
            return Result.failure()
        }

        val context = applicationContext
        // Channels must exist before posting on "general_notification_group", or the notification
        // is dropped on newer Android versions.
        NotificationChannelHelper.createChannels(context)
        val title = context.getString(com.dalnezo.app.android.R.string.notification_title_free_task_available)
        val message = context.getString(com.dalnezo.app.android.R.string.notification_message_free_task_available)
        val notificationManager = NotificationManagerCompat.from(context)
        val posted: Int?
        if (notificationManager.areNotificationsEnabled() &&
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
        ) {
            val builder = NotificationCompat.Builder(context, "general_notification_group")
            // All default sound, vibration and light, and the show-lights flag.
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            builder.setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(com.dalnezo.app.android.R.drawable.ic_notification_icon)
                .setContentIntent(NotificationChannelHelper.openAppIntent(context))
                .setAutoCancel(true)
            // Id 999 is fixed, so a new post replaces the previous free-task notification
            // rather than stacking.
            notificationManager.notify(999, builder.build())
            posted = 999
        } else {
            posted = null
        }

        // Analytics are tracked only when a notification was actually posted.
        if (posted != null) {
            analytics.dispatch(Event("mobile.notification.shown", mapOf("type" to "free_task_available")))
            logger.dispatch(ErrorReport("Free task available notification shown", emptyMap(), null))
            return Result.success()
        }
        logger.dispatch(ErrorReport("Failed to post free task available notification", emptyMap(), null))
        return Result.failure()
    }

}
