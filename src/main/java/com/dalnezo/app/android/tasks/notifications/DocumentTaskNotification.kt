package com.dalnezo.app.android.tasks.notifications

import com.dalnezo.app.android.tasks.DocumentTask

/**
 * Every notification carries the task, so collectors can match Started and Completed events for
 * the same task.
 */
sealed class DocumentTaskNotification {

    abstract val documentTask: DocumentTask

    /**
     * Indicates that a given task has started to run.
     *
     * @property [documentTask] The task that has started.
     */
    data class Started(override val documentTask: DocumentTask) : DocumentTaskNotification()

    /**
     * Indicates that a given task has completed.
     *
     * @property [documentTask] The task that has completed.
     * @property [completedSuccessfully] True if the task has completed successfully, false if there was an error.
     */
    data class Completed(override val documentTask: DocumentTask, val completedSuccessfully: Boolean) : DocumentTaskNotification()
}
