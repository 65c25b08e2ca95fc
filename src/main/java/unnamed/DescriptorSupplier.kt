package unnamed

import java.lang.reflect.Field

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.DescriptorsJvmAbiUtil
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindExclude
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.utils.addIfNotNull

// Computes one of several lazily evaluated reflection values, selected by kind.
class DescriptorSupplier(val target: Any?, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
            when (kind) {
                    0 -> {
                        val implementation = target as DeserializedMemberScope.b
                        // Each function proto is deserialized and kept only if scope.j accepts it;
                        // rejected descriptors are dropped by mapNotNull.
                        return (implementation.a as Iterable<ProtoBuf.Function>).mapNotNull {
                            val scope = implementation.`this$0`
                            scope.a.memberDeserializer.loadFunction(it).takeIf { descriptor -> scope.j(descriptor) }
                        }
                    }

                    1 -> {
                        val a = (target as YS0.a).a()
                        // Enum entries are excluded, and only class descriptors that map to a Java
                        // class become YS0 values.
                        return a.unsubstitutedInnerClassesScope.getContributedDescriptors()
                            .filterNot { DescriptorUtils.isEnumEntry(it) }
                            .mapNotNull { (it as? ClassDescriptor)?.let { descriptor -> tq2.k(descriptor) }?.let { javaClass -> YS0(javaClass) } }
                    }

                    2 -> {
                        var field: Field? = null
                        val property = target as IT0
                        // Only the HS0.c and HS0.a signatures produce a field; HS0.b and HS0.d
                        // leave it null.
                        when (val signature = bM1.b(property.p())) {
                            is HS0.c -> {
                                val jvmSignature = JvmProtoBufUtil.getJvmFieldSignature(signature.b, signature.d, signature.e)
                                if (jvmSignature != null) {
                                    val descriptor = signature.a
                                    val container = property.g
                                    // A property whose backing field lives in the outer class, or
                                    // one moved from an interface companion, is looked up on the
                                    // container's enclosing class rather than on its own owner.
                                    val owner: Class<*>? = if (DescriptorsJvmAbiUtil.isPropertyWithBackingFieldInOuterClass(descriptor)
                                        || JvmProtoBufUtil.isMovedFromInterfaceCompanion(signature.b)
                                    ) {
                                        container.c().enclosingClass
                                    } else {
                                        val containingDeclaration: DeclarationDescriptor = descriptor.containingDeclaration
                                        if (containingDeclaration is ClassDescriptor) {
                                            // When the property belongs to a class, the field is
                                            // looked up on that class's Java class; otherwise it
                                            // is looked up on the container's class.
                                            tq2.k(containingDeclaration)
                                        } else {
                                            container.c()
                                        }
                                    }
                                    if (owner != null) {
                                        // A missing field is swallowed, so the result is null
                                        // rather than an exception.
                                        try {
                                            field = owner.getDeclaredField(jvmSignature.name)
                                        } catch (e: NoSuchFieldException) {
                                        }
                                    }
                                }
                            }

                            is HS0.a -> field = signature.a
                            is HS0.b, is HS0.d -> {}
                        }
                        return field
                    }

                    3 -> {
                        val kindFilter = DescriptorKindFilter.ALL
                        val nameFilter = MemberScope.ALL_NAME_FILTER
                        val scope = target as LazyJavaScope
                        val location = NoLookupLocation.WHEN_GET_ALL_DESCRIPTORS
                        // LinkedHashSet keeps insertion order, classifiers then functions then
                        // variables, and drops duplicate descriptors.
                        val result = LinkedHashSet<DeclarationDescriptor>()
                        // With the ALL filter every branch runs; the checks only matter if the
                        // filters change.
                        if (kindFilter.acceptsKinds(DescriptorKindFilter.CLASSIFIERS_MASK)) {
                            for (name in scope.a(kindFilter, nameFilter)) {
                                if (nameFilter(name)) {
                                    // A name may yield no classifier, so null results are skipped.
                                    result.addIfNotNull(scope.getContributedClassifier(name, location))
                                }
                            }
                        }
                        if (kindFilter.acceptsKinds(DescriptorKindFilter.FUNCTIONS_MASK)
                            && !kindFilter.excludes.contains(DescriptorKindExclude.NonExtensions)
                        ) {
                            for (name in scope.computeFunctionNames(kindFilter, nameFilter)) {
                                if (nameFilter(name)) {
                                    result.addAll(scope.getContributedFunctions(name, location))
                                }
                            }
                        }
                        if (kindFilter.acceptsKinds(DescriptorKindFilter.VARIABLES_MASK)
                            && !kindFilter.excludes.contains(DescriptorKindExclude.NonExtensions)
                        ) {
                            for (name in scope.f(kindFilter) as Set<Name>) {
                                if (nameFilter(name)) {
                                    result.addAll(scope.getContributedVariables(name, location))
                                }
                            }
                        }
                        return result.toList()
                    }

                    else -> {
                        // Any other kind returns the target unchanged as a list, or null.
                        return target as List<*>?
                    }
                }
    }

}
