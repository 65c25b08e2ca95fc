package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.findNonGenericClassAcrossDependencies
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.storage.getValue
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

// Lazily computed value; kind selects which computation runs on target.
class DeferredComputation(@JvmField val target: Any?, @JvmField val kind: Int) :
    () -> Any? {
    /**
     * Kinds 0 to 3 pick a branch and any other value treats target as a ModuleDescriptor; a target
     * of the wrong type fails the cast.
     */
    override operator fun invoke(): Any? = when (kind) {
        // Groups all functions of the scope by their name.
        0 -> (target as DeserializedMemberScope.b).let { scope ->
            val property = DeserializedMemberScope.b.o[3]
            (scope.g.getValue(scope, property) as List<SimpleFunctionDescriptor>)
                .groupBy { it.name }
        }

        1 -> (target as DescriptorHolder<*>).let {
            // The descriptor must have a return type here, because the non-null assertion throws
            // otherwise.
            LazyType(it.descriptor.returnType!!, LazyTypeLoader(it, 1))
        }

        2 -> (target as LazyType<*, *>).run { load(loader) }

        // Resolves the annotation's class type, or an error type when it has no name.
        3 -> (target as LazyJavaAnnotationDescriptor).let {
            val fqName = it.fqName

            val b = it.b
            if (fqName == null) {
                ErrorUtils.createErrorType(
                    ErrorTypeKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION,
                    b.toString()
                )
            } else {
                val a = it.a
                // Lookup order is the built-in Java-to-Kotlin mapping, then the resolved Java
                // class, then a top-level search across dependencies; the first non-null result
                // wins.
                var descriptor = JavaToKotlinClassMapper.mapJavaToKotlin(fqName, a.module.builtIns)
                if (descriptor == null) {
                    // When the class does not resolve, the module class resolver is skipped and
                    // the dependency search runs.
                    val javaClass = b.resolve()
                    descriptor = if (javaClass != null) {
                        a.components.moduleClassResolver.resolveClass(javaClass)
                    } else {
                        null
                    }
                    if (descriptor == null) {
                        // After this fallback the descriptor is non-null, so defaultType below
                        // needs no null check.
                        descriptor = a.module.findNonGenericClassAcrossDependencies(
                            ClassId.topLevel(fqName),
                            a.components.deserializedDescriptorResolver.components.notFoundClasses
                        )
                    }
                }
                descriptor.defaultType
            }
        }

        else -> (target as ModuleDescriptor).getPackage(StandardNames.KOTLIN_REFLECT_FQ_NAME)
            .memberScope
    }
}
