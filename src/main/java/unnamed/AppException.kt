/*
 * Base exception type, built either from a message or from a cause.
 */
package unnamed

/** The base of the app's own failures, so callers can tell them from the platform's. */
open class AppException : Exception {
    constructor(message: String) : super(message)

    constructor(cause: Throwable?) : super(cause)
}
