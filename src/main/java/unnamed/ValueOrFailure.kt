package unnamed

/**
 * The value field holds either a plain value or a Failed marker; Closed is the kind of Failed that
 * also carries a cause.
 */
class ValueOrFailure<T>(val value: Any?) {

    override fun equals(other: Any?): Boolean = other is ValueOrFailure<*> && value == other.value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    /**
     * Only Closed prints its own form; a plain Failed is wrapped as Value(Failed).
     */
    override fun toString(): String =
        if (value is Closed) value.toString() else "Value($value)"

    companion object {
        @JvmField
        val FAILED = Failed()

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> unwrapValue(value: Any?): T? = (if (value is Failed) null else value) as T?

        @JvmStatic
        fun getClosedCause(value: Any?): Throwable? = (value as? Closed)?.cause
    }

    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause?.hashCode() ?: 0
        override fun toString(): String = "Closed($cause)"
    }
}
