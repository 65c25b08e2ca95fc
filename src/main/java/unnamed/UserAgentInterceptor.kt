package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    val headers: Headers,
    val userAgent: String
) : Interceptor {
    /**
     * Assumes the chain is an Interceptor.Chain; any other implementation throws ClassCastException.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = (chain as Interceptor.Chain).request.toBuilder()
        // header() replaces an existing value, so an entry named User-Agent in headers overrides
        // userAgent because it is applied later.
        builder.header("User-Agent", userAgent)
        for ((name, value) in headers) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
