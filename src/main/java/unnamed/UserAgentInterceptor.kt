package unnamed

class UserAgentInterceptor(
    val headers: Headers,
    val userAgent: String
) : Interceptor {
    /**
     * Assumes the chain is a RealChain; any other implementation throws ClassCastException.
     */
    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val builder = (chain as RealChain).request.toBuilder()
        // header() replaces an existing value, so an entry named User-Agent in headers overrides
        // userAgent because it is applied later.
        builder.header("User-Agent", userAgent)
        for ((name, value) in headers) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
