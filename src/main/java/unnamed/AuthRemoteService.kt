/*
 * Declares the Retrofit calls for the OIDC token and revoke endpoints, and the form fields each
 * grant sends. Sign-in passes a Grant's grantType and body() to login; refresh sends a
 * RefreshRequest's refreshPath and toRequestBody() through requestRefresh.
 */
package unnamed

import okhttp3.FormBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** The sign-in service's OIDC token endpoints. */
interface AuthRemoteService {
    /**
     * grant_type travels as its own field, so no body() map carries it; every grant's map includes
     * client_id android.
     */
    @FormUrlEncoded
    @POST(TOKEN_PATH)
    suspend fun login(@Field("grant_type") grantType: String, @FieldMap body: Map<String, String>): Result2<NetworkError2, AuthTokens>

    /**
     * Sends the refresh token under the form name token; success carries no value.
     */
    @FormUrlEncoded
    @POST("auth/realms/production/protocol/openid-connect/revoke")
    suspend fun revokeToken(@Field("token") refreshToken: String): Result2<NetworkError2, Unit>

    /**
     * Retrofit resolves the path against its base URL at call time and sends the body exactly as
     * built.
     */
    @POST
    suspend fun requestRefresh(@Url path: String, @Body body: RequestBody): Result2<NetworkError2, AuthTokens>

    companion object {
        const val TOKEN_PATH = "auth/realms/production/protocol/openid-connect/token"
    }
}

/** The token request's grants, each with the form fields it sends. */
object TokenRequest {
    sealed class Grant(val grantType: String) {
        abstract fun body(): Map<String, String>

        class Password(val username: String, val password: String) : Grant("password") {
            override fun body() = mapOf("username" to username, "password" to password, "client_id" to "android")
        }

        class AuthorisationCode(val code: String, val codeVerifier: String, val redirectUri: String, val providerHint: String?) :
            Grant("authorization_code") {
            override fun body() = buildMap {
                put("code", code); put("code_verifier", codeVerifier); put("redirect_uri", redirectUri); put("client_id", "android")
                // kc_idp_hint is added only for a non-null provider hint; null leaves the field
                // out entirely.
                providerHint?.let { put("kc_idp_hint", it) }
            }
        }

        class IdToken(val idToken: String, val accountCode: String?) : Grant("id_token") {
            override fun body() = buildMap {
                put("id_token", idToken); put("client_id", "android")
                // account_code likewise appears only when non-null.
                accountCode?.let { put("account_code", it) }
            }
        }

        class MfaOtp(val token: String, val otp: String) : Grant("mfa_otp") {
            override fun body() = mapOf("token" to token, "otp" to otp, "client_id" to "android")
        }
    }
}

object AuthRequests {
    object ApiReactiveAuthenticatorRefresh {
        /** A refresh-token grant for the token endpoint. */
        class RefreshRequest(val refreshToken: String) {
            /**
             * The same relative path that login posts to.
             */
            val refreshPath = AuthRemoteService.TOKEN_PATH

            fun toRequestBody(): RequestBody = FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .add("client_id", "android")
                .build()
        }
    }
}
