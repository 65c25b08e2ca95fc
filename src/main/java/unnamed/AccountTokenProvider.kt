package unnamed

import okhttp3.Request

class AccountTokenProvider(val accountStorage: AccountStorage) : AuthorizationInterceptor() {

    /**
     * Returns null when no tokens are stored, so the request goes out without authorization.
     */
    override fun getAuthToken(request: Request): String? =
        accountStorage.getTokens()?.accessToken
}
