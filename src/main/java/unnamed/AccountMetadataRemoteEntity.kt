package unnamed

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys in snake_case are mapped to these properties through SerialName where the names
 * differ.
 */
@Serializable
internal data class AccountMetadataRemoteEntity(
    @SerialName("user_id") val id: String,
    val email: String,
    @SerialName("created_at") val createdAt: Instant,
    @SerialName("app_metadata") val appMetadata: AppMetadata?
)
