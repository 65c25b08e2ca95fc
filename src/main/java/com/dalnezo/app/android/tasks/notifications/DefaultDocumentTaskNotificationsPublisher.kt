package com.dalnezo.app.android.tasks.notifications

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class DefaultDocumentTaskNotificationsPublisher @Inject constructor() : DocumentTaskNotificationsPublisher {

    // Dropping the oldest entry on overflow lets tryEmit always succeed without suspending
    private val mutableNotifications = MutableSharedFlow<DocumentTaskNotification>(
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Collectors get a read-only view; posting only happens through postDocumentTaskNotification.
     */
    override val notifications: SharedFlow<DocumentTaskNotification> = mutableNotifications.asSharedFlow()

    override fun postDocumentTaskNotification(notification: DocumentTaskNotification) {
        mutableNotifications.tryEmit(notification)
    }
}
