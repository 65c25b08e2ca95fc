package unnamed

import okhttp3.Interceptor

abstract class AuthorizationInterceptor : Interceptor {

    final override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val realChain = (chain as RealChain)
        val request = realChain.request()
        // A header set by the caller wins, and getAuthToken is not called.
        if (request.header("Authorization") != null) {
            return realChain.proceed(request) // already has auth token attached
        }
        // A null token sends the request unchanged instead of failing it.
        val player = getAuthToken(request) ?: return realChain.proceed(request)
        val newRequest: HttpRequest = request.newBuilder()
            .header("Authorization", player)
            .build()
        return realChain.proceed(newRequest)
    }

    abstract fun getAuthToken(request: HttpRequest) : String?
}
