package com.dalnezo.app.android.tasks.notifications

import kotlinx.coroutines.flow.SharedFlow

/**
 * Generic publisher for task notifications. Can be used to observe [DocumentTaskNotification] instances that are
 * published through [postDocumentTaskNotification] in [notifications].
 */
interface DocumentTaskNotificationsPublisher {

    /**
     * Stream of posted [DocumentTaskNotification]s.
     */
    val notifications: SharedFlow<DocumentTaskNotification>

    /**
     * Posts [notification] so that it is emitted through [notifications].
     */
    fun postDocumentTaskNotification(notification: DocumentTaskNotification)
}
