package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName values fix the wire names, so renaming properties keeps the format.
 */
@Serializable
@SerialName("com.dalnezo.app.android.core.domain.account.remote_service.GoogleSubscriptionRemoteEntity")
data class GoogleSubscriptionRemoteEntity(
    @SerialName("plan_code")
    val planCode: String,

    @SerialName("purchase_token")
    val purchaseToken: String,
)
