package unnamed

import java.net.HttpURLConnection
import okhttp3.Request
import okhttp3.Response

class CacheStrategy(
    val request: Request?,
    val response: Response?,
) {
    internal object CacheabilityChecker {
        /**
         * Uncacheable codes return false; otherwise the result is cacheable unless request or
         * response says no-store.
         */
        fun isCacheable(request: Request, response: Response): Boolean {
            // Only some response codes are cacheable; partial content is not.
            when (response.code) {
                // 307 and 308 are literals because HttpURLConnection defines no constants for
                // them.
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
                HttpURLConnection.HTTP_NO_CONTENT,
                HttpURLConnection.HTTP_MULT_CHOICE,
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_NOT_FOUND,
                HttpURLConnection.HTTP_BAD_METHOD,
                HttpURLConnection.HTTP_GONE,
                HttpURLConnection.HTTP_REQ_TOO_LONG,
                HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                308,
                    -> {
                    // These codes can be cached unless headers forbid it.
                }

                // 302 and 307 need an explicit signal: a max-age, an Expires header, or public or
                // private cache control.
                HttpURLConnection.HTTP_MOVED_TEMP,
                307,
                    -> {
                    // These codes can only be cached with the right response headers.
                    val hasExpires = response.header("Expires") != null
                    // The response is rejected only when every one of these signals is missing;
                    // any single one is enough to go on to the no-store check.
                    if (response
                            .cacheControl
                            .maxAgeSeconds ==
                        -1 &&
                        !hasExpires &&
                        !response.cacheControl.isPublic &&
                        !response.cacheControl.isPrivate
                    ) {
                        return false
                    }
                }

                else -> {
                    // All other codes cannot be cached.
                    return false
                }
            }

            // A 'no-store' directive on request or response prevents the response from being cached.
            return !response.cacheControl.noStore && !request.cacheControl.noStore
        }
    }
}
