package unnamed

/**
 * Details of a session: its id, the id of the first session, its index and its start
 * timestamp in microseconds.
 */
data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long
)
