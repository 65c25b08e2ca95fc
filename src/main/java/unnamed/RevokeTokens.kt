package unnamed

import com.dalnezo.app.android.core.domain.account.DefaultAccountRepository
import kotlinx.coroutines.withContext

/**
 * Revokes a refresh token through the OAuth revoke endpoint. Any thrown exception is captured into
 * the returned Result rather than propagated.
 */
private suspend fun DefaultAccountRepository.revokeTokens(
    token: String
): Result<Unit> = withContext(coroutineDispatcher) {

    LogUtils.log("Revoking tokens", buildMap { }, null, logger)

    runCatching {
        val retrofitBody = FormBodyBuilder()
            .add("token", token)
            .add("token_type_hint", "refresh_token")
            .add("client_id", "android")
            .build()

        // Revoking the refresh token is expected to also end the access tokens issued with it.
        authRemoteService.post("https://keycloak.example/auth/realms/production/protocol/openid-connect/revoke", body = retrofitBody)
    }.onSuccess {
        LogUtils.log("Tokens revoked successfully", buildMap { }, null, logger)
    }.onFailure {
        LogUtils.log("Token revocation failed", buildMap { }, it, logger)
    }
}
