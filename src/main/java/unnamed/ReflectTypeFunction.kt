package unnamed

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.desc
import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy

// Several small functions share this class; the selector picks which one runs.
class ReflectTypeFunction(val selector: Int) : Function1<Any?, Any?> {
    /**
     * Any selector other than 0, 1 or 2 takes the last branch, which returns the argument itself
     * cast to PropertyDescriptor.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        // Changes the passed options in place; this branch yields Unit.
        0 -> (p1 as DescriptorRendererOptions).run {
            classifierNamePolicy = ClassifierNamePolicy.SHORT
            parameterNameRenderingPolicy = ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED
        }
        1 -> (p1 as Method).returnType.desc
        2 -> ArrayUtils.asSequence((p1 as ParameterizedType).actualTypeArguments)
        else -> p1 as PropertyDescriptor
    }

    /**
     * Each shared instance fixes one selector, so callers reuse these instead of building new
     * ones.
     */
    companion object {
        @JvmField
        val SHORT_NAMES_OPTIONS = ReflectTypeFunction(0)

        @JvmField
        val RETURN_TYPE_DESC = ReflectTypeFunction(1)

        @JvmField
        val TYPE_ARGUMENTS = ReflectTypeFunction(2)

        @JvmField
        val SELF_PROPERTY = ReflectTypeFunction(3)
    }
}
