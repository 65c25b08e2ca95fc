package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.createDeprecatedAnnotation
import kotlin.reflect.jvm.internal.impl.descriptors.computeConstructorTypeParameters
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor

class ReflectionLazyValue(@JvmField val owner: Any?, @JvmField val kind: Int) : () -> Any?
{
    /**
     * kind selects the value to compute; owner is cast to the type that case needs, so a
     * mismatched pair fails with a cast exception.
     */
    override fun invoke(): Any? = when (kind)
    {
        0 -> (owner as DeserializedClassDescriptor).computeConstructorTypeParameters()
        1 ->
        {
            val descriptor = (owner as JvmBuiltInsCustomizer).a_6.builtIns.createDeprecatedAnnotation(
                "This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version",
                forcePropagationDeprecationToOverrides = true
            )
            // Wraps the single deprecation annotation, which also propagates to overrides.
            Annotations.create(CollectionsUtils.singletonList(descriptor))
        }
        2 ->
        {
            val data = owner as ReflectedClass.Data
            val primary = data.primaryMembers.invoke() as Collection<*>
            val additional = data.additionalMembers.invoke() as Collection<*>
            // Primary members come first, followed by additional members, in one combined
            // collection.
            primary + additional
        }
        else -> TypeMapping.convert((owner as TypeHolder).type())
    }
}
