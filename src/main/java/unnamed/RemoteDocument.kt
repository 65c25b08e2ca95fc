package unnamed

import kotlinx.parcelize.Parcelize

/** A document in the user's cloud storage; its id is its storage token. */
@Parcelize
data class RemoteDocument(override val size: Long, val updatedAt: Long, override val name: String, val token: String) : Document {
    override val id: String get() = token

    override val fileType: FileType get() = FileType.fromExtension(name)
}
