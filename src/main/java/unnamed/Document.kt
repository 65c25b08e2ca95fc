/*
 * Immutable document record passed between screens through a Parcel. Path and Instant fields,
 * which a Parcel can't carry directly, go through the nested parcelers as strings.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.nio.file.Path
import java.nio.file.Paths
import java.util.UUID
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * A document of the app's storage, as the storage's database rows and the remote files map to it
 * (LocalDocumentStorageDocument.toDocument): on the device, in the cloud or in temporary storage. Screens
 * hand documents on in their saved state (ToolProcessingScreen), so it is Parcelable.
 */
@Parcelize
@TypeParceler<Path?, Document.PathParceler>
/**
 * Instant and Instant? are separate types to the parcelize plugin, so both are mapped to the same
 * nullable parceler.
 */
@TypeParceler<Instant, Document.TimestampParceler>
@TypeParceler<Instant?, Document.TimestampParceler>
data class Document(
    val id: Id,
    val cloudId: CloudId?,
    val name: String,
    val type: FileType,
    val size: Long,
    val createdAt: Instant,
    val updatedAt: Instant?,
    val syncStatus: SyncState,
    val location: Location,
    val localPath: Path?,
) : Parcelable {
    @Parcelize
    @JvmInline
    value class Id(val value: String) : Parcelable {
        companion object {
            fun randomId(): Id = Id(UUID.randomUUID().toString())
        }
    }

    /** The remote file's token. */
    @Parcelize
    @JvmInline
    value class CloudId(val value: String) : Parcelable

    enum class SyncState { PENDING, SYNCING, SYNCED, FAILED }

    enum class Location { LOCAL, CLOUD, TEMPORARY }

    // ensureTypeSuffix turns "report" or "report." with a .pdf type into "report.pdf"; "scan.jpg"
    // stays as it is, because any extension counts.
    object Names {
        /** Appends the type's extension (".pdf") when the name has none. */
        fun ensureTypeSuffix(name: String, type: FileType): String =
            if (name.substringAfterLast('.', "").isEmpty()) name.removeSuffix(".") + type.extension else name
    }

    // A null path is written as a null string and read back as null; other paths round-trip
    // through toString and Paths.get.
    object PathParceler : Parceler<Path?> {
        override fun create(parcel: Parcel): Path? = parcel.readString()?.let { Paths.get(it) }

        override fun Path?.write(parcel: Parcel, flags: Int) = parcel.writeString(this?.toString())
    }

    // Instants are written as ISO-8601 text and parsed back, so the value survives unchanged.
    object TimestampParceler : Parceler<Instant?> {
        override fun create(parcel: Parcel): Instant? = parcel.readString()?.let { Instant.parse(it) }

        override fun Instant?.write(parcel: Parcel, flags: Int) = parcel.writeString(this?.toString())
    }
}
