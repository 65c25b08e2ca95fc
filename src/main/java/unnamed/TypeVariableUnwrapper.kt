package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.StubTypeForBuilderInference

/**
 * Replaces a builder-inference stub type with its original type variable; any other type passes
 * through unchanged.
 */
object TypeVariableUnwrapper : Function1<KotlinType, Any?> {
    override fun invoke(it: KotlinType): Any? {
        DescriptorRendererImpl.c
        return (it as? StubTypeForBuilderInference)?.getOriginalTypeVariable() ?: it
    }
}
