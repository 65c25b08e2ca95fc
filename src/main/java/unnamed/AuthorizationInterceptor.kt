package unnamed

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class AuthorizationInterceptor : Interceptor {

    final override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A header set by the caller wins, and getAuthToken is not called.
        if (request.header("Authorization") != null) {
            return chain.proceed(request) // already has auth token attached
        }
        // A null token sends the request unchanged instead of failing it.
        val authToken = getAuthToken(request) ?: return chain.proceed(request)
        val newRequest: Request = request.newBuilder()
            .header("Authorization", authToken)
            .build()
        return chain.proceed(newRequest)
    }

    abstract fun getAuthToken(request: Request) : String?
}
