/*
 * Subclasses pick one of three constructors; no constructor takes both a message and a cause.
 */
package unnamed

/**
 * Base of the app's domain failures (task, network, backend and sign-in errors): a message, a cause, or neither.
 */
open class DomainException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(cause: Throwable) : super(cause)
}
