package unnamed

/**
 * Holds values mapped by [TypedKey] instances in a [Map].
 */
abstract class TypedKeyHolder {
    /**
     * A key identified by its [key] string.
     */
    class TypedKey<T>(val key: String) {
        /**
         * Only the key string counts, so keys with equal strings but different T are the same map
         * entry.
         */
        override fun hashCode() = key.hashCode()
        override fun equals(other: Any?) =
            other is TypedKey<*> && key == other.key

        override fun toString() = key
    }

    /** All instances are equal to each other; hashing or printing one throws. */
    class Sentinel<T> {
        override fun equals(other: Any?) = other is Sentinel<*>

        /**
         * A Sentinel cannot serve as a hash map key: hashing it throws.
         */
        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    abstract val bindings: Map<TypedKey<*>, Any?>
}
