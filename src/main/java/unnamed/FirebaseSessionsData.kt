package unnamed

/**
 * Data class for Firebase sessions data.
 * @property sessionId The Firebase session ID.
 */
internal data class FirebaseSessionsData(
    val sessionId: String?,
)
