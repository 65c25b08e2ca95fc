package unnamed

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteDocumentStorageDocument(
    @SerialName("token") val id: Id,
    @SerialName("name") val name: String,
    @SerialName("created_at") val createdAt: Instant,
    @SerialName("updated_at") val updatedAt: Instant?,

    @SerialName("size") val size: Long,
    @SerialName("mime") val mime: String,
    @SerialName("scanned") val scanned: Boolean,

    @SerialName("thumbnail") val thumbnail: String?,
) {
    @JvmInline
    @Serializable
    value class Id(val value: String) {
        // appends the type's extension when the id has none after its last dot
        internal fun ensureTypeSuffix(
            type: FileType,
        ): Id {
            // With no dot the default is empty, so "abc" gets the suffix. A trailing dot also
            // yields empty, so "abc." becomes "abc..pdf" if the extension is "pdf".
            val extension = value.substringAfterLast('.', "")

            return when {
                // A dot earlier in the name counts, so "a.b" is left unchanged even when it is not
                // the type's extension.
                extension.isEmpty() -> "$value.${type.extension}"
                else -> value
            }.let(::Id)
        }

        companion object {
            /**
             * Performs no checks; any string, including empty, becomes an Id.
             */
            internal fun validateValue(id: String): Id = Id(id)
        }
    }

    // defaults to whether size and mime are known
    @SerialName("usable")
    val usable: Boolean = size != 0L && mime.isNotEmpty()

    companion object;
}
