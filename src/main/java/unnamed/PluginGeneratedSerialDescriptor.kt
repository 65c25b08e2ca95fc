package unnamed

import java.lang.annotation.Annotation

/**
 * Describes a class whose elements are registered one at a time through addElement, in index
 * order, up to elementCount.
 */
open class PluginGeneratedSerialDescriptor(
    final override val serialName: String,
    val typeSerializers: GeneratedSerializer<*>?,
    val elementCount: Int,
) : SerialDescriptor, CachedElementNames {
    /**
     * Every slot holds a placeholder name until addElement fills it.
     */
    val elementNames = Array(elementCount) { "[UNINITIALIZED]" }
    val elementAnnotations = arrayOfNulls<List<Annotation>>(elementCount)
    val elementOptional = BooleanArray(elementCount)
    var indexByName: Map<String, Int> = inUiState.defaultMap()
    /**
     * Starts at -1 so the first addElement writes index 0. A call after all elementCount slots are
     * filled throws ArrayIndexOutOfBoundsException.
     */
    var position: Int = -1
    final override val isNullable: Boolean
        get() = false
    override val isInline: Boolean
        get() = false

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        childDescriptorsLazy.value[index].descriptor

    // -3 is returned for a name that is not registered
    final override fun getElementIndex(name: String): Int = indexByName[name] ?: -3

    final override fun getElementName(index: Int): String = elementNames[index]

    final override fun getElementAnnotations(index: Int): List<Annotation> =
        elementAnnotations[index] ?: emptyList<Annotation>()

    final override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    final override fun getAnnotations(): List<Annotation> = emptyList<Annotation>()

    override fun getKind(): SerialKind = CompositeKind.ClassKind.INSTANCE

    override fun hashCode(): Int = hashCodeLazy.value

    /**
     * Element names and annotations are not compared. Two descriptors are equal when their serial
     * name, type parameters, element count, and each element descriptor's serial name and kind
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PluginGeneratedSerialDescriptor) return false

        val v: PluginGeneratedSerialDescriptor = other
        if (serialName != v.serialName) return false
        if (!typeParametersLazy.value.contentEquals(v.typeParametersLazy.value)) return false
        val e = v.getElementsCount()
        val c = elementCount
        if (c != e) return false

        for (i in 0..<c) {
            if (getElementDescriptor(i).serialName != v.getElementDescriptor(i).serialName || getElementDescriptor(
                    i
                ).getKind() != v.getElementDescriptor(i).getKind()
            ) return false
        }

        return true
    }

    /**
     * PUBLICATION mode lets several threads run an initializer at the same time. The first value
     * published is the one every thread sees.
     */
    val childDescriptorsLazy =
        LazyFactory.create(LazyThreadSafetyMode.PUBLICATION, childDescriptorsProvider(this, 3))
    val typeParametersLazy =
        LazyFactory.create(LazyThreadSafetyMode.PUBLICATION, typeParametersProvider(this, 5))
    val hashCodeLazy =
        LazyFactory.create(LazyThreadSafetyMode.PUBLICATION, hashCodeProvider(this, 3))

    fun addElement(name: String, isOptional: Boolean) {
        val i = position + 1
        position = i
        elementNames[i] = name
        elementOptional[i] = isOptional
        elementAnnotations[i] = null
        // The name-to-index map is built only once the last slot is filled. Until then, lookups
        // use the initial map. With duplicate names, the higher index wins.
        if (i != elementCount - 1) return
        val map = HashMap<String, Int>()
        for (index in elementNames.indices) {
            map[elementNames[index]] = index
        }
        indexByName = map
    }

    override fun toString(): String =
        (0..<elementCount).joinToString(
            separator = ", ", prefix = "$serialName(", postfix = ")", transform = DelegatingFunction1(this, 4)
        )

    final override fun getElementsCount(): Int = elementCount

    final override fun getElementNames(): Set<String> = indexByName.keys
}
