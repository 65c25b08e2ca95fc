/*
 * A sealed hierarchy, so a when over it can be exhaustive; HttpError alone has a null cause and
 * keeps the status code, message and body instead.
 */
package unnamed

/** Why a backend call failed (ResultCall): no connection, an HTTP error status, or anything else. */
sealed class NetworkError2 {
    abstract val cause: Throwable?
}

data class NetworkError(override val cause: Throwable) : NetworkError2()

data class HttpError(val code: Int, val message: String, val body: String) : NetworkError2() {
    override val cause: Throwable? get() = null
}

data class UnexpectedError(override val cause: Throwable) : NetworkError2()
