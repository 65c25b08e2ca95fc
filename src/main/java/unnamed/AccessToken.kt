package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the serialized form the same if this class moves package.
 */
@Serializable
@SerialName("com.dalnezo.app.android.core.domain.account.AccessToken")
@JvmInline
value class AccessToken(
    val value: String
)
