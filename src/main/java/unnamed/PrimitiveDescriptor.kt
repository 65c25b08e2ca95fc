package unnamed

internal class PrimitiveDescriptor(override val serialName: String, kind: PrimitiveKinds) : SerialDescriptor {

    override val kind: PrimitiveKinds = kind

    override val isNullable: Boolean get() = false

    /**
     * Every element query fails here, since a primitive has no elements; callers should check
     * elementsCount, which is 0, first.
     */
    override fun getElementIndex(name: String): Int = error("Primitive descriptor does not have elements")
    override val elementsCount: Int get() = 0
    override fun getElementName(index: Int): String = error("Primitive descriptor does not have elements")
    override fun getElementAnnotations(index: Int): List<Annotation> = error("Primitive descriptor does not have elements")
    override val annotations: List<Annotation> get() = emptyList()
    override fun getElementDescriptor(index: Int): SerialDescriptor = error("Primitive descriptor does not have elements")
    override fun isElementOptional(index: Int): Boolean = error("Primitive descriptor does not have elements")
    override val isInline: Boolean get() = false

    /**
     * Equality uses only serialName and kind, so separately built descriptors with the same pair
     * compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimitiveDescriptor) return false
        return serialName == other.serialName && kind == other.kind
    }
    override fun hashCode(): Int {
        return serialName.hashCode() + 31 * kind.hashCode()
    }
    override fun toString(): String = "PrimitiveDescriptor($serialName)"

}
