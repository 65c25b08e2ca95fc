package unnamed

/**
 * Message is built lazily, only when the lambda is invoked.
 */
class ErrorInfo(
    val code: Int,
    val message: () -> String,
)
