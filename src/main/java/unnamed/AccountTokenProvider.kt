package unnamed

class AccountTokenProvider(val accountStorage: AccountStorage) : AuthorizationInterceptor() {

    /**
     * Returns null when no tokens are stored, so the request goes out without authorization.
     */
    override fun getAuthToken(request: ApiRequest): String? =
        accountStorage.getTokens()?.accessToken
}
