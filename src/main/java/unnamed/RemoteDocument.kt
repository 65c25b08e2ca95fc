package unnamed

/** A document in the user's cloud storage, known by its storage token. */
data class RemoteDocument(override val size: Long, val updatedAt: Long, override val name: String, val token: String) : Document
