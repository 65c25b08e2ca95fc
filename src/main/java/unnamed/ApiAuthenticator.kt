/*
 * Plugs into OkHttp's authenticator hook, which OkHttp calls on a 401 response. The subclass
 * supplies only the token refresh, while this class decides when a retry is allowed and builds it.
 */
package unnamed

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by asking [refreshToken] for a new access token and sending the request again with it; a
 * request that carried no token, or a retry that failed again, is given up.
 */
abstract class ApiAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // The failed request's own Authorization value is passed on as the stale token. Without
        // one there is nothing to refresh, so null lets the 401 through.
        val invalidToken = response.request.header("Authorization") ?: return null
        // A non-null priorResponse means this response already came from a retry or redirect, so
        // stopping here keeps requests from repeating endlessly.
        if (response.priorResponse != null) return null
        val token = refreshToken(response, invalidToken) ?: return null
        // header replaces any existing Authorization header. The returned string is used verbatim,
        // so refreshToken must return the whole header value.
        return response.request.newBuilder().header("Authorization", token).build()
    }

    /**
     * Returning null gives up, and OkHttp then hands the 401 response to the caller.
     */
    abstract fun refreshToken(originalResponse: Response, invalidToken: String): String?
}
