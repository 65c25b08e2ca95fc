package unnamed

import kotlin.collections.CollectionsKt
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class DescriptorMapper(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Any kind other than 0, 1 or 2 falls through to the type-parameter branch.
     */
    override fun invoke(descriptor: Any?): Any? = when (kind) {
        0 -> descriptor as KotlinType
        // Only checks the cast and always returns 0.
        1 -> {
            descriptor as ClassId
            0
        }
        // Output is the debug rendering and the metadata value, joined by " | ".
        2 -> DescriptorRenderer.DEBUG_TEXT.render(descriptor as PropertyDescriptor) + " | " + DescriptorMetadata.of(descriptor).value()
        else -> CollectionsKt.E((descriptor as CallableDescriptor).typeParameters)
    }

    companion object {
        @JvmField
        val TYPE_IDENTITY = DescriptorMapper(0)

        @JvmField
        val CLASS_ID_ZERO = DescriptorMapper(1)

        @JvmField
        val PROPERTY_DESCRIPTION = DescriptorMapper(2)

        @JvmField
        val TYPE_PARAMETERS = DescriptorMapper(3)
    }
}
