package unnamed

import kotlin.jvm.internal.Lambda

// Adds the "months" element to a class descriptor being built
class MonthsSerializer(arity: Int) : Lambda(arity), Function1<ClassDescriptorBuilder, Unit> {
    /**
     * Adds one element named "months" that uses the Int serializer's descriptor.
     */
    override fun invoke(descriptorBuilder: ClassDescriptorBuilder) {
        descriptorBuilder.element("months", IntValueSerializer.descriptor, EmptyElementList.instance)
    }

    companion object {
        @JvmField
        val instance = MonthsSerializer(1)
    }
}
