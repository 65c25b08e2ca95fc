/*
 * Events a task's flow emits for start, progress and finish. Each event names the operation it
 * belongs to, so one collector can tell several tasks apart.
 */
package unnamed

/** What a running document task tells about itself: started, progress, and how it finished. */
sealed class TaskNotification {
    abstract val task: DocumentOperation

    data class TaskStarted(override val task: DocumentOperation) : TaskNotification()

    /**
     * detail optionally carries a single file's own progress next to the overall value.
     */
    data class TaskProgress(
        override val task: DocumentOperation,
        val progress: Float,
        val detail: TaskNotificationOther?,
    ) : TaskNotification()

    data class TaskFinished(override val task: DocumentOperation, val outcome: TaskOutcome) : TaskNotification() {
        sealed class TaskOutcome {
            /** [outputs] maps each input document to the documents it gave; [failures] the inputs that failed. */
            data class Success(
                val outputs: Map<Document.Id, Set<Document.Id>>,
                val failures: Map<Document.Id, TaskResult>,
            ) : TaskOutcome()

            /**
             * The whole task failed with error, and failures still lists any inputs that failed on
             * their own.
             */
            data class TaskFailure(val error: TaskResult, val failures: Map<Document.Id, TaskResult>) : TaskOutcome()
        }
    }

    sealed class TaskNotificationOther {
        /**
         * Progress of one file, identified by a string id.
         */
        data class FileProgress(val id: String, val progress: Float) : TaskNotificationOther()
    }
}
