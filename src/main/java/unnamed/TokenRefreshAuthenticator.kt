/*
 * Gets a new access token when a request was rejected with an expired one. Under a lock it
 * compares the rejected token with the stored pair and reuses the stored pair if it has already
 * changed. Otherwise it calls the refresh endpoint, saves the result for the current account and
 * returns the new access token. Any failure is logged and ends as null, and a 4xx refresh error
 * also clears the account storage.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.Response

/**
 * Needs account storage to read and save tokens, the auth service for the refresh call, and a
 * logger for every step.
 */
internal class TokenRefreshAuthenticator(
    private val accountStorage: AccountStorage,
    private val authRemoteService: AuthRemoteService,
    private val logger: LogDispatcher,
) : ApiAuthenticator() {
    /**
     * Returns the access token to retry with, or null when no refreshed token could be obtained.
     */
    override fun refreshToken(originalResponse: Response, invalidToken: String): String? {
        // The lock serializes refreshes, so concurrent 401s on this authenticator wait here and
        // then see the tokens saved by the first caller.
        synchronized(this) {
            // Every exception inside, including the missing-token error, becomes a failed Result
            // here instead of escaping the authenticator.
            val result = runCatching {
                val requestingRoute = originalResponse.request.url.toString()
                logger.dispatch(ErrorReport("Authenticator is asking for a new token",
                    LogBuilder().apply { put("requesting_route", requestingRoute) }.build(), null))
                // error() throws IllegalStateException, which the failure handler below logs as an
                // unknown error before null is returned.
                val storedTokens = accountStorage.getTokens()
                    ?: error("No tokens found for current account, cannot refresh token")
                // A mismatch means another thread already refreshed after this request was sent,
                // so the stored tokens are returned without a network call.
                if (storedTokens.accessToken != invalidToken) {
                    logger.dispatch(ErrorReport("Previously used token is not the current token, using current token",
                        LogBuilder().build(), null))
                    return@runCatching storedTokens
                }
                logger.dispatch(ErrorReport(
                    "Token is the same as the invalid token sending refresh token request",
                    LogBuilder().build(), null))
                val refreshRequest = AuthRequests.ApiReactiveAuthenticatorRefresh.RefreshRequest(storedTokens.refreshToken)
                // Blocks the calling thread until the refresh completes, because the authenticator
                // must return the new token synchronously.
                runBlocking(EmptyCoroutineContext) {
                    logger.dispatch(ErrorReport("Executing refresh token request",
                        LogBuilder().build(), null))
                    // A network success becomes the block's token pair. A failure is turned into a
                    // Throwable and thrown, so the handler below sorts it by type.
                    when (val response = authRemoteService.requestRefresh(refreshRequest.refreshPath,
                        refreshRequest.toRequestBody())) {
                        is Result2.NetworkSuccess -> response.value
                        is Result2.Failure -> throw response.error.toThrowable()
                    }
                }
            }.onSuccess {
                logger.dispatch(ErrorReport("Token refreshed successfully",
                    LogBuilder().build(), null))
                // This also runs when the stored tokens were reused, so those are saved again; the
                // account state is read once, at this moment.
                val account = accountStorage.accountState().value
                // With no current account the new tokens are returned but not persisted.
                if (account != null) {
                    accountStorage.saveAccount(account, it)
                }
            }.map {
                // Only the access token goes back to the caller; on failure, map passes the
                // exception through untouched.
                it.accessToken
            }.onFailure {
                when (it) {
                    is IOException -> logger.dispatch(ErrorReport("Failed to refresh token due to network error",
                        LogBuilder().build(), it))

                    is HttpException -> {
                        logger.dispatch(ErrorReport("Failed to refresh token due to server error",
                            LogBuilder().build(), it))
                        // Only client errors clear storage, since the refresh token was rejected;
                        // 5xx and network failures keep it for a later retry.
                        if (it.code in 400..<500) {
                            logger.dispatch(ErrorReport("Clearing storage due to 4xx error",
                                LogBuilder().build(), null))
                            accountStorage.clear()
                        }
                    }

                    else -> logger.dispatch(ErrorReport("Failed to refresh token due to unknown error",
                        LogBuilder().build(), it))
                }
            }.getOrNull()
            // getOrNull turns any failure into null. For example, an HttpException with code 401
            // clears storage and returns null, while a 503 keeps storage and also returns null.
            return result
        }
    }
}
