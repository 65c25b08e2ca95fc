package unnamed

/**
 * Key for a scheduled job, combining image metadata and a job key.
 */
data class JobSchedulerKey(
    @JvmField val imageMetadata: CapturedImage,
    @JvmField val jobKey: JobType
)
