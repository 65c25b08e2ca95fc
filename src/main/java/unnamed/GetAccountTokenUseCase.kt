/*
 * Gets the signed-in account's access token, either from storage or by trading the refresh token
 * with the auth service. The outcome comes back as a success or failure value instead of an
 * exception.
 */
package unnamed

/** Whether the stored access token may be used as it is, or must be renewed first. */
enum class RefreshStrategy { USE_STORED, FORCE_REFRESH }

sealed class AccountTokenResult

class SuccessResult(val accessToken: String) : AccountTokenResult()

class FailureResult(val cause: Throwable) : AccountTokenResult()

/** The signed-in account's access token, renewed with its refresh token when asked to. */
class GetAccountTokenUseCase(
    private val accountStorage: AccountStorage,
    private val authRemoteService: AuthRemoteService,
) {
    suspend operator fun invoke(strategy: RefreshStrategy): AccountTokenResult {
        val tokens = accountStorage.getTokens() ?: return FailureResult(IllegalStateException("No account is signed in"))
        // There is no expiry check: USE_STORED returns the stored token whatever its age.
        if (strategy == RefreshStrategy.USE_STORED) return SuccessResult(tokens.accessToken)
        val request = AuthRequests.ApiReactiveAuthenticatorRefresh.RefreshRequest(tokens.refreshToken)
        return when (val response = authRemoteService.requestRefresh(request.refreshPath, request.toRequestBody())) {
            is Result2.NetworkSuccess -> {
                // The new tokens are saved only when an account state is present; without one, the
                // fresh token is still returned but not stored.
                accountStorage.accountState().value?.let { accountStorage.saveAccount(it, response.value) }
                SuccessResult(response.value.accessToken)
            }
            is Result2.Failure -> FailureResult(response.error.toThrowable())
        }
    }
}
