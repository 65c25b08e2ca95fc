package unnamed

import java.util.Collections
import java.util.LinkedHashMap

class KeyedAttributes : TypedKeyHolder {
    val attributes: LinkedHashMap<TypedKeyHolder.TypedKey<out Any>, Any>

    /**
     * A read-only view over the live map, so later changes to attributes show through.
     */
    override val bindings: Map<TypedKeyHolder.TypedKey<out Any>, Any?>
        get() = Collections.unmodifiableMap(this.attributes)

    constructor() : this(LinkedHashMap())

    /**
     * The map is kept, not copied, so the caller's later changes appear here.
     */
    constructor(attributes: LinkedHashMap<TypedKeyHolder.TypedKey<out Any>, Any>) : super() {
        this.attributes = attributes
    }

    /**
     * Map equality ignores insertion order, so two instances with the same entries are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is KeyedAttributes) return false
        return this.attributes == other.attributes
    }

    override fun hashCode(): Int {
        return this.attributes.hashCode()
    }

    override fun toString(): String {
        return this.attributes.toString()
    }
}
