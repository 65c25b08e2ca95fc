package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.load.kotlin.computeJvmDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.resolve.selectMostSpecificInEachOverridableGroup
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * kind 0 renders a Kotlin type as text; any other kind resolves functions of the given name on a
 * LazyJavaScope.
 */
class DescriptorResolverFunction(private val receiver: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (receiver as DescriptorRendererImpl).renderType(p1 as KotlinType)
        else -> {
            val name = p1 as Name
            val scope = receiver as LazyJavaScope
            @Suppress("UNCHECKED_CAST")
            val properties =
                LinkedHashSet(scope.e.invoke(name) as Collection<SimpleFunctionDescriptor>)

            // Functions with the same JVM descriptor, ignoring return type, would clash, so each
            // such group is trimmed.
            val groupedBySignature =
                properties.groupBy(keySelector = { function ->
                    function.computeJvmDescriptor(withReturnType = false)
                }, valueTransform = { function -> function }
                )

            for (methods in groupedBySignature.values) {
                // A single function has nothing to compete with and is kept as it is.
                if (methods.size == 1) continue

                val mostSpecificMethods =
                    methods.selectMostSpecificInEachOverridableGroup { this }

                // The whole group is replaced by its most specific members, so overridden
                // duplicates drop out while other groups stay in place.
                properties.removeAll(methods)
                properties.addAll(mostSpecificMethods)
            }

            // Runs before enhancement, so whatever it adds or removes in the set is enhanced as
            // well.
            scope.d(properties, name)

            val enhanced = scope.a.components.signatureEnhancement.enhanceSignatures(
                scope.a,
                properties
            )
                .m0()

            enhanced as Collection<*>
        }
    }
}
