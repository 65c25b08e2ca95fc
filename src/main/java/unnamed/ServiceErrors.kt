/*
 * Maps a NetworkError2 to a Throwable: network and unexpected errors give their cause, and code
 * 500, message "Error", body "{}" gives "HTTP 500 Error {}".
 */
package unnamed

/** A backend's answer with an error status: sending the same request again won't change it. */
typealias UnrecoverableServiceError = HttpError

class HttpException(val code: Int, message: String) : Exception("HTTP $code $message")

fun NetworkError2.toThrowable(): Throwable = when (this) {
    is HttpError -> HttpException(code, "$message $body")
    is NetworkError -> cause
    is UnexpectedError -> cause
}
