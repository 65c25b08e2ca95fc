/*
 * Holds the token pair from the auth endpoints and reads the account code from the access token's
 * payload.
 */
package unnamed

import android.util.Base64
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The tokens that the token endpoint and sign-up answer with. */
@Serializable
data class AuthTokens(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
) {
    /** The account code claim of the access token (a JWT), so stored tokens always name their account. */
    val accountCode: String
        get() = runCatching {
            // The second dot-separated segment is the JWT payload, decoded as unpadded URL-safe
            // Base64; a token without a dot throws here, and runCatching then yields an empty
            // string.
            val payload = Base64.decode(accessToken.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            Json.parseToJsonElement(String(payload)).jsonObject["account_code"]?.jsonPrimitive?.content
        }.getOrNull().orEmpty()
}
