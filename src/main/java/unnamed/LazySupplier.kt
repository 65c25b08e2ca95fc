package unnamed

import kotlin.collections.List
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.resolve.CliSealedClassInheritorsProvider
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.getClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedTypeParameterDescriptor

/**
 * kind picks which computation runs. source must be of the type that branch casts to, or the call
 * throws ClassCastException.
 */
class LazySupplier(private val source: Any, private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        val receiver = source;
        when (kind) {
            0 -> {
                val descriptor = receiver as DeserializedClassDescriptor;
                val modality: Modality = descriptor.i;
                // Only sealed classes have subclasses to list, so any other modality yields an
                // empty list.
                if (modality != Modality.SEALED) {
                    return emptyList<ClassDescriptor>();
                } else {
                    val fqNames: List<Int> = descriptor.e.getSealedSubclassFqNameList();
                    return if (fqNames.isNotEmpty()) {
                        val result: ArrayList<ClassDescriptor> = ArrayList();
                        for (index in fqNames) {
                            val context: DeserializationContext = descriptor.l;
                            val components: DeserializationComponents = context.components;
                            val nameResolver: NameResolver = context.nameResolver;
                            val classId: ClassId = nameResolver.getClassId(index);
                            // A subclass id that cannot be deserialized gives null and is skipped
                            // instead of failing the whole list.
                            val subclass: ClassDescriptor? = components.deserializeClass(classId);
                            if (subclass != null) {
                                result.add(subclass);
                            }
                        }
                        result
                    } else {
                        // When no subclass names are recorded, the subclasses are computed from
                        // the descriptor instead.
                        CliSealedClassInheritorsProvider.computeSealedSubclasses(descriptor, false);
                    }
                }
            }
            1 -> {
                val descriptor = receiver as DeserializedTypeParameterDescriptor;
                val annotations = descriptor.k.components.annotationAndConstantLoader;
                val resolver = descriptor.k.nameResolver;
                return annotations.loadTypeParameterAnnotations(descriptor.l, resolver).toList();
            }
            2 -> {
                val container = receiver as ReflectedClass;
                return container.getMembers(container.descriptor.getDefaultType().getMemberScope(), DeclarationContainer.MemberScopeKind.DECLARED);
            }
            3 -> {
                // Each call creates a new Inner instance.
                return (receiver as DataOwner).Inner()
            }
            else -> {
                // Any kind other than 0 to 3, including negative values, takes this branch.
                return StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child((receiver as PrimitiveType).b);
            }
        }
    }

}
