package com.dalnezo.app.android.core.domain.local_notifications.dispatchers

import android.content.Context
import androidx.work.WorkerParameters
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.local_notifications.LocalNotificationType
import core.common.notifications.ScheduledNotificationDispatcher
import unnamed.Analytics
import unnamed.AppUtils
import unnamed.LimitationsService
import unnamed.LocalNotificationsConfig
import unnamed.Logger
import unnamed.Logs
import unnamed.NotificationChannelId
import unnamed.NotificationPayload
import unnamed.PaymentsRepository
import unnamed.RemoteConfig
import unnamed.applyFreeTaskAvailableContent
import unnamed.createNotificationChannel
import unnamed.isEnabled
import unnamed.postNotification

class FreeTaskAvailableNotificationDispatcher(
    context: Context,
    params: WorkerParameters,
    private val paymentsRepository: PaymentsRepository,
    private val limitationsService: LimitationsService,
    private val appConfig: RemoteConfig,
    private val analytics: Analytics,
    private val logger: Logger = Logger.Default,
) : ScheduledNotificationDispatcher(context, params) {
    /**
     * Returns null whenever nothing is shown: disabled by remote config, paying user, no free
     * tasks left, or posting failed.
     */
    override fun getPayload(): NotificationPayload? {
        // region ---- Local notification disabled check ----
        if (!appConfig.get(LocalNotificationsConfig::class, "local_notifications")
                .isEnabled(LocalNotificationType.FreeTaskType)
        ) {
            Logs.e("Free task notifications are disabled, skipping notification", buildMap { }, null, logger)
            return null
        }

        // endregion

        // region ---- User is customer check ----
        if (paymentsRepository.subscription().state.value.isCustomer) {
            Logs.e("User can use payed features, skipping notification", buildMap { }, null, logger)
            return null
        }
        // endregion

        // region ---- Free task count check ----
        if (limitationsService.freeTaskCounter().count() <= 0) {
            Logs.e("User has no free tasks, skipping notification", buildMap { }, null, logger)
            return null
        }
        // endregion

        return applicationContext.run {
            val type = LocalNotificationType.FreeTaskType
            val channelId = NotificationChannelId("general_notification_group")
            val channelName = getString(R.string.notification_channel_name_general)
            createNotificationChannel(channelId, channelName)
            postNotification(channelId, type.id) { builder -> builder.applyFreeTaskAvailableContent(this) }
        }?.also {
            AppUtils.track(analytics, "mobile.notification.shown") {
                put("type", LocalNotificationType.FreeTaskType.id)
            }
            Logs.e("Free task available notification shown", buildMap { }, null, logger)
        } ?: run {
            Logs.e("Failed to post free task available notification", buildMap { }, null, logger)
            return@run null
        }
    }
}
