package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.declaresOrInheritsDefaultValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * One class serves three descriptor functions chosen by kind. Any kind other than 0 or 1 runs the
 * last-parameter check.
 */
class DescriptorMapper2(@JvmField val kind: Int) : (Any?) -> Any? {

    override operator fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> (obj as KotlinType).toString()
            1 -> (obj as KotlinType).constructor.declarationDescriptor as? ClassDescriptor
            else -> {
                val lastParameter = (obj as FunctionDescriptor).valueParameters.lastOrNull()
                // Returns a message when there is no parameter, or the last one has a default or
                // is a vararg. Null means the function passes.
                if (lastParameter == null || lastParameter.declaresOrInheritsDefaultValue() ||
                    lastParameter.varargElementType != null
                ) {
                    "last parameter should not have a default value or be a vararg"
                } else {
                    null
                }
            }
        }
    }

    companion object {
        @JvmField
        val typeToString: DescriptorMapper2 = DescriptorMapper2(0)

        @JvmField
        val classDescriptorOf: DescriptorMapper2 = DescriptorMapper2(1)

        @JvmField
        val lastParameterCheck: DescriptorMapper2 = DescriptorMapper2(2)
    }
}
