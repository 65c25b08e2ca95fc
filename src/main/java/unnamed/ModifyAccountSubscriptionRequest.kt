package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name is the full path, while the token goes out under the JSON key "token_id".
 */
@Serializable
@SerialName("com.dalnezo.app.android.payment.remote_service.ModifyAccountSubscriptionRequest")
data class ModifyAccountSubscriptionRequest(
    @SerialName("token_id")
    val purchaseToken: String,
)
