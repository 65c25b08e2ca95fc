package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.desc
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithDifferentJvmName
import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy

/**
 * A container for functions of type `(Any?) -> Any?`.
 */
internal class DescriptorRendererFunction(
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * kind picks the behavior: 0 sets renderer options and returns Unit, 1 returns desc, and any
     * other value runs the builtin check. A p1 of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (p1 as DescriptorRendererOptions).apply {
                    withDefinedIn = false
                    modifiers = ExcludedFields
                    classifierNamePolicy = ClassifierNamePolicy.SHORT
                    withoutTypeParameters = true
                    parameterNameRenderingPolicy = ParameterNameRenderingPolicy.NONE
                    receiverAfterName = true
                    renderCompanionObjectName = true
                    withoutSuperTypes = true
                    startFromName = true
                }
                Unit
            }

            1 -> (p1 as Class<*>).desc

            else -> BuiltinMethodsWithDifferentJvmName.isBuiltinFunctionWithDifferentNameInJvm(p1 as SimpleFunctionDescriptor)
        }
    }

    /**
     * One shared instance per kind, so callers reuse these instead of creating new ones.
     */
    internal companion object {
        val RENDER_OPTIONS = DescriptorRendererFunction(0)
        val CLASS_DESC = DescriptorRendererFunction(1)
        val BUILTIN_CHECK = DescriptorRendererFunction(2)
    }
}
