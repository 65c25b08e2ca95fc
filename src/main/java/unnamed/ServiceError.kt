package unnamed

import java.io.IOException

/** Why a backend request failed. */
sealed class ServiceError {
    /** The backend answered with an error status; a 4xx answer won't change when the request is sent again. */
    open class HttpError(val code: Int, val body: String) : ServiceError()

    class ClientError(code: Int, body: String) : HttpError(code, body), UnrecoverableServiceError

    /** The backend could not be reached. */
    class ConnectionError(val cause: IOException) : ServiceError()
}

/** A failure that sending the request again won't mend. */
interface UnrecoverableServiceError

class UnexpectedError(val cause: Throwable) : ServiceError(), UnrecoverableServiceError

class HttpException(val code: Int, message: String) : Exception("HTTP $code $message")

fun ServiceError.toThrowable(): Throwable = when (this) {
    is ServiceError.HttpError -> HttpException(code, body)
    is ServiceError.ConnectionError -> cause
    is UnexpectedError -> cause
}
