package unnamed

class SessionEvent(
    val sessionData: SessionInfo,
    val applicationInfo: ApplicationInfo
) {
    /**
     * Event type is left out because every instance reports SESSION_START.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if ((other !is SessionEvent)) {
            return false
        }

        return sessionData == other.sessionData && applicationInfo == other.applicationInfo
    }

    /**
     * The constant event type adds the same amount for every instance, so equal objects still hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + EventType.SESSION_START.hashCode()
        result = 31 * result + sessionData.hashCode()
        return 31 * result + applicationInfo.hashCode()
    }

    override fun toString(): String {
        return "SessionEvent(eventType=${EventType.SESSION_START}, sessionData=$sessionData, applicationInfo=$applicationInfo)"
    }
}
