package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

class DescriptorRenderingFunction(private val variant: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                // Every value parameter renders as the same placeholder, whatever its name or
                // type.
                p1 as ValueParameterDescriptor
                "..."
            }

            1 -> {
                // The output joins the debug rendering and the mapped signature with " | ".
                val descriptor = p1 as FunctionDescriptor
                "${DescriptorRenderer.DEBUG_TEXT.render(descriptor)} | ${FunctionTypeResolver.mapSignature(descriptor).asString()}"
            }

            else -> (p1 as CallableMemberDescriptor).returnType!!
        }
    }

    /**
     * These are shared instances, one per variant. RETURN_TYPE throws when a descriptor has no
     * return type.
     */
    companion object {
        @JvmField
        val ELLIPSIS_PARAMETER = DescriptorRenderingFunction(0)

        @JvmField
        val FUNCTION_SIGNATURE = DescriptorRenderingFunction(1)

        @JvmField
        val RETURN_TYPE = DescriptorRenderingFunction(2)
    }
}
