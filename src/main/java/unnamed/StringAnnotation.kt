package unnamed

/**
 * Equality and hash depend only on value, so annotations with equal strings are equal.
 */
internal class StringAnnotation(val value: String): AnnotatedText.Annotation {
    override fun equals(other: Any?): Boolean {
        if (other is StringAnnotation) {
            return value == other.value
        }
        return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "StringAnnotation(value=$value)"
    }
}
