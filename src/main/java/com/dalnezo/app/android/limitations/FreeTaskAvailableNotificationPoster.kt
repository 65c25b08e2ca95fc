package com.dalnezo.app.android.limitations

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionState
import unnamed.Analytics
import unnamed.AppConfigProvider
import unnamed.AppLogger
import unnamed.EventProperties
import unnamed.LimitationsService
import unnamed.LogEntry
import unnamed.LogFactory
import unnamed.NotificationBuilder
import unnamed.NotificationChannelHelper
import unnamed.NotificationCompatBuilder
import unnamed.NotificationExtras
import unnamed.NotificationManagerCompat
import unnamed.PermissionUtils
import unnamed.PostedNotification
import unnamed.SdkUtils

/**
 * Background job that posts a "free task available" notification when the flag is on, the user has
 * no paid access and at least one free task remains.
 */
class FreeTaskAvailableNotificationPoster(
    context: Context,
    params: WorkerParameters,
    val paymentsRepository: PaymentsRepository,
    val limitationsService: LimitationsService,
    val appConfigStore: AppConfigProvider,
    val analytics: Analytics,
    val logger: AppLogger = AppLogger.DEFAULT,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing or null flag counts as disabled, since only an exact true passes.
        if (appConfigStore.get(Boolean::class, "free_task_notifications_enabled") != true) {
            logger.log(LogEntry("Free task notifications are disabled", LogFactory.newBuilder("builder"), null))
            return Result.failure()
        }
        // Paying users already have unlimited use, so the reminder would be pointless.
        if ((paymentsRepository.subscriptionState().flow.value as SubscriptionState).canUsePaidFeatures) {
            logger.log(
                LogEntry(
                    "User can use payed features, skipping free task notification",
                    LogFactory.newBuilder("builder"),
                    null
                )
            )
            return Result.failure()
        }
        // A count of zero means nothing is available to offer; any other value, including a
        // negative one, goes on to posting.
        if ((limitationsService.freeTaskCount().provider.invoke() as Number).toInt() == 0) {
            logger.log(
                LogEntry(
                    "User has no free tasks, skipping free task notification",
                    LogFactory.newBuilder("builder"),
                    null
                )
            )
            return Result.failure()
        }

        val context = applicationContext
        // Channels must exist before posting on "general_notification_group", or the notification
        // is dropped on newer Android versions.
        NotificationChannelHelper.createChannels(context)
        val intentExtras = NotificationExtras(2)
        val title = context.getString(com.dalnezo.app.android.R.string.notification_title_free_task_available)
        val message = context.getString(com.dalnezo.app.android.R.string.notification_message_free_task_available)
        val notificationBuilder = NotificationBuilder(title, message, context, intentExtras)
        val notificationManager = NotificationManagerCompat(context)
        val posted: PostedNotification?
        if (notificationManager.notificationManager.areNotificationsEnabled() &&
            PermissionUtils.hasPermission(context, "android.permission.POST_NOTIFICATIONS")
        ) {
            val builder = NotificationCompatBuilder(context, "general_notification_group")
            val defaultsTarget = builder.notification
            // -1 turns on all default sound, vibration and light; bit 1 adds the show-lights flag.
            defaultsTarget.defaults = -1
            defaultsTarget.flags = defaultsTarget.flags or 1
            notificationBuilder.invoke(builder)
            val notification = builder.build()
            val extras = notification.extras
            // Notifications flagged for the side channel are handed to the side channel manager instead
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                val notifyTask = NotificationManagerCompat.NotifyTask(context.packageName, notification)
                // The shared side channel manager is created lazily under the class lock, so there
                // is never more than one.
                synchronized(NotificationManagerCompat.lock) {
                    if (NotificationManagerCompat.sideChannelManager == null) {
                        NotificationManagerCompat.sideChannelManager =
                            NotificationManagerCompat.SideChannelManager(context.applicationContext)
                    }
                    NotificationManagerCompat.sideChannelManager.handler.obtainMessage(0, notifyTask).sendToTarget()
                }
                // Id 999 is fixed, so a new post replaces the previous free-task notification
                // rather than stacking.
                notificationManager.notificationManager.cancel(null, 999)
            } else {
                notificationManager.notificationManager.notify(null, 999, notification)
            }
            posted = PostedNotification(0)
        } else {
            posted = null
        }

        // Analytics are tracked only when a notification was actually posted.
        if (posted != null) {
            SdkUtils.trackEvent(analytics, "mobile.notification.shown", EventProperties(5))
            logger.log(LogEntry("Free task available notification shown", LogFactory.newBuilder("builder"), null))
            return Result.success()
        }
        logger.log(LogEntry("Failed to post free task available notification", LogFactory.newBuilder("builder"), null))
        return Result.failure()
    }

}
