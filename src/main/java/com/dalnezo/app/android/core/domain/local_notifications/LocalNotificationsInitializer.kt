package com.dalnezo.app.android.core.domain.local_notifications

import android.content.Context
import androidx.work.Data
import com.dalnezo.app.android.core.domain.local_notifications.dispatchers.FreeTaskAvailableNotificationDispatcher
import com.dalnezo.app.android.core.domain.local_notifications.dispatchers.NewFeatureNotificationDispatcher
import unnamed.AppUtils
import unnamed.EarlyComponentManager
import unnamed.EarlyEntryPoint
import unnamed.EntryPoints
import unnamed.GeneratedComponentManagerHolder
import unnamed.Initializer
import unnamed.LimitationsService
import unnamed.NotificationScheduler
import unnamed.Preconditions
import unnamed.TimeOfDay
import unnamed.UniqueDocumentTaskTracker

/**
 * Startup initializer that schedules the local notification workers; with no dependencies it can
 * run before any other initializer.
 */
class LocalNotificationsInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        // Early entry point lookup through the application's Hilt component manager
        val application = AppUtils.getApplication(context)
        // Entry points can only be resolved from a Hilt application, so anything else fails here
        // with the class name in the message.
        Preconditions.checkState(
            application is GeneratedComponentManagerHolder,
            "Expected application to implement GeneratedComponentManagerHolder. Check that you're passing in an application context that uses Hilt. Application class found: %s",
            application.javaClass,
        )
        val componentManager = (application as GeneratedComponentManagerHolder).componentManager()
        // An early component manager is present only in tests; it needs the interface to carry the
        // early entry point annotation, which is checked before the cast.
        val entryPoint: LocalNotificationsEntryPoint = if (componentManager is EarlyComponentManager) {
            Preconditions.checkState(
                LocalNotificationsEntryPoint::class.java.annotations.any {
                    it.annotationClass.java == EarlyEntryPoint::class.java
                },
                "%s should be called with EntryPoints.get() rather than EarlyEntryPoints.get()",
                LocalNotificationsEntryPoint::class.java.canonicalName,
            )
            LocalNotificationsEntryPoint::class.java.cast(componentManager.earlyComponent())
        } else {
            EntryPoints.get(LocalNotificationsEntryPoint::class.java, application)
        }

        // A null schedule means no free task notification is scheduled at all; the new feature
        // ones are scheduled regardless.
        val freeTaskSchedule = entryPoint.limitationsService.freeTaskNotificationSchedule()
        if (freeTaskSchedule != null) {
            entryPoint.notificationScheduler.schedule(
                FreeTaskAvailableNotificationDispatcher::class,
                FreeTaskAvailableNotificationDispatcher::class.qualifiedName.orEmpty(),
                freeTaskSchedule,
                Data.EMPTY,
            )
        }
        // The tracker is obtained from the component; the result is not used here
        entryPoint.uniqueDocumentTaskTracker

        // Both new feature workers share the same class and name and differ only in time and input
        // data, so the feature id in the data picks the notification later.
        entryPoint.notificationScheduler.schedule(
            NewFeatureNotificationDispatcher::class,
            NewFeatureNotificationDispatcher::class.qualifiedName.orEmpty(),
            NotificationScheduler.Schedule.Daily(TimeOfDay(12, 0, 0, 0)),
            Data.Builder()
                .putString("new_feature_type", LocalNotificationType.NewFeature.FirstFeature.id)
                .build(),
        )

        entryPoint.notificationScheduler.schedule(
            NewFeatureNotificationDispatcher::class,
            NewFeatureNotificationDispatcher::class.qualifiedName.orEmpty(),
            NotificationScheduler.Schedule.Daily(TimeOfDay(13, 0, 0, 0)),
            Data.Builder()
                .putString("new_feature_type", LocalNotificationType.NewFeature.SecondFeature.id)
                .build(),
        )
    }

    /**
     * Marked as an early entry point so the lookup above also works with an early component.
     */
    @EarlyEntryPoint
    interface LocalNotificationsEntryPoint {
        val limitationsService: LimitationsService
        val uniqueDocumentTaskTracker: UniqueDocumentTaskTracker
        val notificationScheduler: NotificationScheduler
    }
}
