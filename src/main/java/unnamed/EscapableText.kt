package unnamed

class EscapableText(body: String, val escaped: Boolean) : TextSource() {
    override val body: String = body.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals an EscapableText.
        if (other == null || javaClass != other.javaClass) return false
        other as EscapableText
        if (escaped != other.escaped) return false
        if (body != other.body) return false
        return true
    }

    override fun hashCode(): Int {
        var result = escaped.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    /**
     * Only rendering applies escaping. Equality and hashing compare the raw body.
     */
    override fun toString() =
        if (escaped) {
            buildString { appendEscaped(body, this) }
        } else {
            body
        }
}
