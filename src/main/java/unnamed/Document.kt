package unnamed

import android.os.Parcelable
import java.nio.file.Path
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * A document of the app's storage, as the storage's database rows and the remote files map to it
 * (LocalDocumentStorageDocument.toDocument): on the device, in the cloud or in temporary storage.
 */
data class Document(
    val id: Id,
    val cloudId: CloudId?,
    val name: String,
    val type: FileType,
    val size: Long,
    val createdAt: Timestamp,
    val updatedAt: Timestamp?,
    val syncStatus: SyncState,
    val location: Location,
    val localPath: Path?,
) {
    @Parcelize
    @JvmInline
    value class Id(val value: String) : Parcelable {
        companion object {
            fun randomId(): Id = Id(UUID.randomUUID().toString())
        }
    }

    /** The remote file's token. */
    @JvmInline
    value class CloudId(val value: String)

    enum class SyncState { PENDING, SYNCING, SYNCED, FAILED }

    enum class Location { LOCAL, CLOUD, TEMPORARY }

    object Names {
        /** Appends the type's extension (".pdf") when the name has none. */
        fun ensureTypeSuffix(name: String, type: FileType): String =
            if (name.substringAfterLast('.', "").isEmpty()) name.removeSuffix(".") + type.extension else name
    }
}
