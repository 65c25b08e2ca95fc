/*
 * Retrofit interface whose calls all POST a JSON body and answer Result2 with NetworkError2, the
 * form that ResultCallAdapterFactory handles. The request classes are serialized with snake_case
 * keys set through SerialName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's endpoints for subscriptions bought in the app store; the signed-in account is the caller's. */
interface PaymentRemoteService {

    /** Creates the account's subscription from a store purchase. */
    @POST("/v2/subscriptions/google-play")
    suspend fun createSubscription(@Body request: CreateSubscriptionRequest): Result2<NetworkError2, Unit>

    /**
     * Reactivate and the two switch calls all send a ModifyAccountSubscriptionRequest and yield
     * Unit on success.
     */
    @POST("/v2/subscriptions/google-play/reactivate")
    suspend fun reactivate(@Body request: ModifyAccountSubscriptionRequest): Result2<NetworkError2, Unit>

    @POST("/v2/subscriptions/google-play/switch-to-monthly")
    suspend fun switchToMonthly(@Body request: ModifyAccountSubscriptionRequest): Result2<NetworkError2, Unit>

    @POST("/v2/subscriptions/google-play/switch-to-yearly")
    suspend fun switchToYearly(@Body request: ModifyAccountSubscriptionRequest): Result2<NetworkError2, Unit>

    /** Acknowledges a store purchase made without an account, so the backend keeps it for a later sign-in. */
    @POST("/v2/purchases/google-play/acknowledge")
    suspend fun acknowledgePurchase(@Body request: AcknowledgePurchaseRequest): Result2<NetworkError2, Unit>
}

/**
 * The purchase token goes out under the key token_id.
 */
@Serializable
data class CreateSubscriptionRequest(
    @SerialName("token_id") val token: String,
    @SerialName("product_id") val productId: String,
    @SerialName("currency_code") val currencyCode: String,
)

/**
 * Uses the same token_id key as CreateSubscriptionRequest, but plan_id in place of product_id.
 */
@Serializable
data class AcknowledgePurchaseRequest(
    @SerialName("token_id") val purchaseToken: String,
    @SerialName("plan_id") val planId: String,
    @SerialName("currency_code") val currencyCode: String,
)
