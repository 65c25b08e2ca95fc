package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class GeneratedSerialDescriptor(name: String, elementCount: Int) : PluginGeneratedSerialDescriptor(name, null, elementCount) {

    override val kind: SerialKind = SerialKind.ENUM
    /**
     * Element descriptors are built on first lookup; an out-of-range index throws.
     */
    private val elementDescriptors = lazy(ElementDescriptorsInitializer(elementCount, name, this))

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors.value[index]

    /**
     * Equal to any ENUM descriptor with the same serial name and an equal zh.h result.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is SerialDescriptor &&
            other.kind == SerialKind.ENUM &&
            serialName == other.serialName &&
            zh.h(this) == zh.h(other)

    /**
     * For a name hash h and elements "A", "B": h*31 + ((31 + hash("A"))*31 + hash("B")); a null
     * name counts as 0.
     */
    override fun hashCode(): Int = serialName.hashCode() * 31 + elementNames
        .fold(1) { hash, elementName -> hash * 31 + (elementName?.hashCode() ?: 0) }

    override fun toString(): String =
        elementNames
            .joinToString(", ", "$serialName(", ")")
}
