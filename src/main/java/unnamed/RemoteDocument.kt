package unnamed

/** A tool's output left in the backend's storage under its token. */
data class RemoteDocument(val size: Long, val updatedAt: Long, val name: String, val token: String)
