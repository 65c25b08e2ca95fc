package unnamed

class SerialDescriptorImpl(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: ClassSerialDescriptorBuilder
) : SerialDescriptor, CachedNames {
    override val annotations: List<Annotation> = builder.annotations

    override val elementNames: Set<String> = builder.elementNames.toHashSet()
    private val elementNameArray: Array<String> = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<SerialDescriptor> = builder.elementDescriptors.compactArray()
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptionalFlags: BooleanArray = builder.elementOptionality.toBooleanArray()
    // Maps names to indices
    private val elementIndexMap: Map<String, Int> = elementNameArray.withIndex().map { it.value to it.index }.toMap()
    private val typeParameterDescriptors = typeParameters.compactArray()
    /**
     * The hash is computed once on first use and reused, since descriptors are immutable after
     * construction.
     */
    private val hashCodeLazy = lazy { hashCodeImpl(typeParameterDescriptors) }

    override val isNullable: Boolean
        get() = false

    override val isInline: Boolean
        get() = false

    override fun getElementName(index: Int): String = elementNameArray[index]

    // -3 marks an unknown element name
    override fun getElementIndex(name: String): Int = elementIndexMap[name] ?: -3

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptionalFlags[index]

    /**
     * Elements are compared only by their descriptors' serial name and kind, not by element names,
     * annotations or optionality.
     */
    override fun equals(other: Any?): Boolean = other === this || (
                other is SerialDescriptorImpl &&
                        serialName == other.serialName &&
                        typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) &&
                        elementsCount == other.elementsCount &&
                        (0 until elementsCount).all {
                            getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName &&
                                    getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
                        }
                )

    override fun hashCode(): Int = hashCodeLazy.value

    /**
     * For example, "User(name: kotlin.String, age: kotlin.Int)" for two elements.
     */
    override fun toString(): String = (0 until elementsCount).joinToString(", ", "$serialName(", ")") {
        getElementName(it) + ": " + getElementDescriptor(it).serialName
    }
}
