package unnamed

import kotlin.math.max

/**
 * A helper class to smoothly show import progress across multiple files
 */
class ImportProgress(
    @JvmField val count: Int,
    @JvmField val notificationScope: TaskScope
) {
    @JvmField
    var progress = 0f
    @JvmField
    val lastProgressByKey = LinkedHashMap<Document.Id, Float>()

    fun updateProgress(
        progress: Float,
        key: String?,
    ) {
        // Keyed progress adds each file's gain divided by count. For example, with count 4, a file
        // moving from 0 to 0.5 adds 0.125.
        if (key != null) {
            val lastProgress = lastProgressByKey.getOrDefault(
                Document.Id(key),
                0f
            )
            // A file moving backwards adds nothing but still becomes the new baseline.
            val progressDelta = (progress - lastProgress).coerceAtLeast(0f)
            if (progressDelta > 0f) {
                this.progress += (progressDelta / count)
            }
            lastProgressByKey[Document.Id(key)] = progress
        } else {
            // Progress without a key can only raise the overall value, never lower it.
            this.progress = max(this.progress, progress)
        }

        val updateProgress = this.progress.coerceIn(0f, 1f)

        val identifier = key?.let { TaskNotification.TaskNotificationOther.FileProgress(it, progress) }

        notificationScope.reportProgress(updateProgress, identifier)
    }
}
