package com.dalnezo.app.android.core.domain.local_notifications.dispatchers

import android.content.Context
import androidx.work.WorkerParameters
import com.dalnezo.app.android.core.domain.local_notifications.LocalNotificationType
import com.dalnezo.app.android.core.domain.local_notifications.postNewFeatureNotification
import core.common.notifications.ScheduledNotificationDispatcher
import unnamed.Analytics
import unnamed.AppUtils
import unnamed.LocalNotificationsConfig
import unnamed.Logger
import unnamed.Logs
import unnamed.MessageLog
import unnamed.NotificationPayload
import unnamed.PaymentsRepository
import unnamed.RemoteConfig
import unnamed.UniqueDocumentTaskTracker
import unnamed.isEnabled

class NewFeatureNotificationDispatcher(
    val context: Context,
    parameters: WorkerParameters,
    private val paymentsRepository: PaymentsRepository,
    private val appConfig: RemoteConfig,
    private val uniqueDocumentTaskTracker: UniqueDocumentTaskTracker,
    private val analytics: Analytics,
    private val logger: Logger = Logger.Default,
) : ScheduledNotificationDispatcher(context, parameters) {
    /**
     * Returns null for paying users, disabled features, features already used, or a failed post;
     * every failure after the customer check is logged with its cause.
     */
    override fun getPayload(): NotificationPayload? {
        // region ---- User is customer check ----
        if (paymentsRepository.subscription().state.value.isCustomer) {
            Logs.e("User is a customer, skipping new feature notification", buildMap { }, null, logger)
            return null
        }
        // endregion

        val notificationType =
            when (inputData.getString("new_feature_type")) {
                // The free task id maps to a type that is not a new feature, so the cast below
                // throws and that input ends up as a logged failure.
                LocalNotificationType.FreeTaskType.id -> LocalNotificationType.FreeTaskType
                LocalNotificationType.NewFeature.FirstFeature.id -> LocalNotificationType.NewFeature.FirstFeature
                LocalNotificationType.NewFeature.SecondFeature.id -> LocalNotificationType.NewFeature.SecondFeature
                else -> null
            }
        // Each skip reason is raised as an error so it is logged in onFailure and the method
        // returns null via getOrNull.
        return kotlin.runCatching {
            // A missing or unknown id gives null here, and the cast of null also throws, so no
            // notification is posted.
            val newFeature = notificationType as LocalNotificationType.NewFeature
            if (!appConfig.get(LocalNotificationsConfig::class, "local_notifications").isEnabled(newFeature)) {
                error("New feature notifications are disabled, skipping notification")
            }
            // A feature whose task is already tracked is skipped, so the daily schedule does not
            // repeat it once the task is tracked.
            if (uniqueDocumentTaskTracker.isTracked(newFeature.task)) {
                error("New feature notification already shown")
            }

            postNewFeatureNotification(context, newFeature)
                ?: error("Notifications not enabled or not supported")
        }.onFailure {
            Logs.e("Failed to post new feature notification", buildMap { }, it, logger)
        }.onSuccess {
            // notificationType cannot be null on success, since the cast would have failed.
            logger.log(
                MessageLog(
                    "New feature notification shown",
                    buildMap { put("type", notificationType?.id) },
                    null,
                ),
            )
            AppUtils.track(analytics, "mobile.notification.shown") {
                put("type", notificationType?.id)
            }
        }.getOrNull()
    }
}
