/*
 * Declares the backend's account calls as a Retrofit interface, along with the JSON shapes their
 * answers are decoded into. Each call suspends and returns a Result2 holding either a
 * NetworkError2 or an ApiResponse that wraps the decoded body. Sign-up posts a SignUpRequest and
 * gets tokens back. Fetch and page both take the account code as a path segment.
 */
package unnamed

import com.dalnezo.app.android.rest.ApiResponse
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The backend's account endpoints. */
interface AccountRemoteService {
    /**
     * The answer holds AuthTokens rather than an account, so the account itself has to be fetched
     * in a separate call.
     */
    @POST("v1/accounts")
    suspend fun signUp(@Body body: SignUpRequest): Result2<NetworkError2, ApiResponse<AuthTokens>>

    @GET("v1/accounts/{accountCode}")
    suspend fun fetch(@Path("accountCode") accountCode: String): Result2<NetworkError2, ApiResponse<RemoteAccount>>

    /**
     * Both values are inserted URL-encoded, so a slash inside a page value does not add a path
     * segment.
     */
    @GET("v1/accounts/{accountCode}/pages/{page}")
    suspend fun page(@Path("accountCode") accountCode: String, @Path("page") page: String): Result2<NetworkError2, ApiResponse<Page>>

    @Serializable
    class Page(val url: String)

    /**
     * createdAt must be an ISO-8601 instant string for the Instant serializer to decode it. A
     * missing membership decodes as null.
     */
    @Serializable
    class RemoteAccount(
        val id: String,
        val email: String,
        @SerialName("created_at") val createdAt: Instant,
        val membership: Membership? = null,
    )

    /**
     * Every field defaults to null, so missing keys decode without error. Null here means the
     * backend said nothing, which is distinct from false.
     */
    @Serializable
    class Membership(
        @SerialName("signed_up") val signedUp: Boolean? = null,
        @SerialName("free_account") val freeAccount: Boolean? = null,
        @SerialName("invited_user") val invitedUser: Boolean? = null,
        val expiration: String? = null,
        @SerialName("in_free_trial") val inFreeTrial: Boolean? = null,
        @SerialName("free_trial_user") val freeTrialUser: Boolean? = null,
        @SerialName("trial_duration") val trialDuration: String? = null,
        val canceled: Boolean? = null,
        @SerialName("last_payment_failed") val lastPaymentFailed: Boolean? = null,
        val subscriptions: Subscriptions? = null,
    )

    /**
     * A missing items key decodes as an empty list, never null.
     */
    @Serializable
    class Subscriptions(val items: List<Receipt> = emptyList())
}
