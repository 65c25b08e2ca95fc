package unnamed

import java.io.IOException

/** Why a backend call failed: an HTTP error status with its body, no connection, or anything else. */
sealed class NetworkError {
    data class HttpError(val code: Int, val message: String, val body: String) : NetworkError()

    data class NoConnection(val cause: IOException) : NetworkError()

    data class Unexpected(val cause: Throwable) : NetworkError()
}

/** An HTTP error status as an exception. */
class HttpException(val code: Int, message: String, val body: String) : Exception("HTTP $code $message: $body")

fun NetworkError.toThrowable(): Throwable = when (this) {
    is NetworkError.HttpError -> HttpException(code, message, body)
    is NetworkError.NoConnection -> cause
    is NetworkError.Unexpected -> cause
}
