package unnamed

/**
 * Error record whose equality ignores source.
 */
class ErrorReport(
    val message: String,
    val payload: Map<String, Any?>,
    val cause: Throwable?
) {
    // Class name of the first caller outside this class, without any nested-class suffix.
    val source: String = Throwable().stackTrace
        .first { it.className != ErrorReport::class.java.name }
        .className.substringBefore("\$").trim()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ErrorReport) {
            return false
        }
        if (message != other.message) {
            return false
        }
        if (payload != other.payload) {
            return false
        }
        if (cause != other.cause) {
            return false
        }
        return true
    }

    /**
     * Standard 31-multiplier combination of the same three fields equals compares; a null cause
     * adds 0.
     */
    override fun hashCode(): Int {
        val result = message.hashCode() * 31
        val combined = (payload.hashCode() + result) * 31
        return combined + (cause?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(source)
        builder.append(": ")
        builder.append(message)
        // Empty payload and null cause are left out, e.g. "Foo: failed" versus "Foo: failed -
        // {id=3}".
        if (payload.isNotEmpty()) {
            builder.append(" - ")
            builder.append(payload.toString())
        }
        if (cause != null) {
            builder.append(" - ")
            builder.append(cause)
        }
        return builder.toString()
    }
}
