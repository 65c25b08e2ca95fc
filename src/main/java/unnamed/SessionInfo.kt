package unnamed

/**
 * Equality covers all seven fields, so two sessions differing only in timestamp or token are not
 * equal.
 */
class SessionInfo(val sessionId: String, val firstSessionId: String, val sessionIndex: Int, val eventTimestampUs: Long, val dataCollectionStatus: DataCollectionStatus, val firebaseInstallationId: String, val firebaseAuthenticationToken: String) {
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SessionInfo) return false
		
		if (this.sessionId != other.sessionId) return false
		if (this.firstSessionId != other.firstSessionId) return false
		if (this.sessionIndex != other.sessionIndex) return false
		if (this.eventTimestampUs != other.eventTimestampUs) return false
		if (this.dataCollectionStatus != other.dataCollectionStatus) return false
		if (this.firebaseInstallationId != other.firebaseInstallationId) return false
		if (this.firebaseAuthenticationToken != other.firebaseAuthenticationToken) return false
		
		return true
	}
	
	/**
	 * Mixes fields in the same order as equals with factor 31, keeping equal objects on equal
	 * hashes.
	 */
	override fun hashCode(): Int {
		var result = sessionId.hashCode()
		result = 31 * result + firstSessionId.hashCode()
		// sessionIndex is already an Int, so it is added without hashing.
		result = 31 * result + sessionIndex
		result = 31 * result + eventTimestampUs.hashCode()
		result = 31 * result + dataCollectionStatus.hashCode()
		result = 31 * result + firebaseInstallationId.hashCode()
		result = 31 * result + firebaseAuthenticationToken.hashCode()
		return result
	}
	
	/**
	 * Prints every field, including the authentication token, so this string should not reach
	 * logs.
	 */
	override fun toString(): String {
		return "SessionInfo(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", eventTimestampUs=" + this.eventTimestampUs + ", dataCollectionStatus=" + this.dataCollectionStatus + ", firebaseInstallationId=" + this.firebaseInstallationId + ", firebaseAuthenticationToken=" + this.firebaseAuthenticationToken + ')'
	}
}
