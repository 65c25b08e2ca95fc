package unnamed

/** An unknown error occurred. */
data class UnexpectedCallError(
    val cause: Throwable,
) : NetworkError2()
