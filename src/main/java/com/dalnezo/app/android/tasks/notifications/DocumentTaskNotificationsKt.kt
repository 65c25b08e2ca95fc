@file:JvmName("DocumentTaskNotificationsKt")

package com.dalnezo.app.android.tasks.notifications

import com.dalnezo.app.android.tasks.DocumentTask

/**
 * A failure is reported as Completed with completedSuccessfully false, not as a separate type.
 */
fun DocumentTaskNotificationsPublisher.notifyTaskFailed(documentTask: DocumentTask) {
    postDocumentTaskNotification(
        DocumentTaskNotification.Completed(
            documentTask = documentTask,
            completedSuccessfully = false
        )
    )
}

/**
 * Success and failure share the Completed type and differ only by the flag.
 */
fun DocumentTaskNotificationsPublisher.notifyTaskFinished(documentTask: DocumentTask) {
    postDocumentTaskNotification(
        DocumentTaskNotification.Completed(
            documentTask = documentTask,
            completedSuccessfully = true
        )
    )
}

/**
 * Started carries no extra data beyond the task itself.
 */
fun DocumentTaskNotificationsPublisher.notifyTaskStarted(documentTask: DocumentTask) {
    postDocumentTaskNotification(DocumentTaskNotification.Started(documentTask = documentTask))
}
