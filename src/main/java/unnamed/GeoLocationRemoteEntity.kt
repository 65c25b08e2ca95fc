package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under a fixed fully qualified name, so stored or transmitted data keeps matching even
 * if this class moves.
 */
@Serializable
@SerialName("com.dalnezo.app.android.geolocation.services.GeoLocationRemoteEntity")
data class GeoLocationRemoteEntity(
    val country: String,
    val city: String,
)
