package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaCallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.storage.getValue

/**
 * The work done depends on caseIndex. target must have the type that the chosen case casts to, or
 * a ClassCastException is thrown.
 */
class ReflectionLazyFunction(
        private val target: Any,
        private val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                target as DeserializedMemberScope.b

                // lazily stored list of type aliases, keyed by name
                val typeAliases = target.f.getValue(target, DeserializedMemberScope.b.o[2]) as List<TypeAliasDescriptor>
                // Keyed by name. If two aliases share a name, the last one wins.
                typeAliases.associateBy { it.name }
            }

            1 -> {
                target as CallableImpl

                val descriptor = target.descriptor
                val parameters = ArrayList<CallableParameterImpl>()
                var index = 0
                // Bound callables get no receiver parameters, so their first value parameter takes
                // index 0.
                if (!target.isBound) {
                    // Order is instance receiver, then extension receiver, then value parameters,
                    // and indices follow that order.
                    val instanceReceiver = findInstanceReceiver(descriptor)
                    if (instanceReceiver != null) {
                        parameters.add(CallableParameterImpl(target, index++, CallableParameter.Kind.INSTANCE) { instanceReceiver })
                    }
                    val extensionReceiver = descriptor.extensionReceiverParameter
                    if (extensionReceiver != null) {
                        parameters.add(CallableParameterImpl(target, index++, CallableParameter.Kind.EXTENSION_RECEIVER) { extensionReceiver })
                    }
                }
                for (i in descriptor.valueParameters.indices) {
                    parameters.add(CallableParameterImpl(target, index++, CallableParameter.Kind.VALUE) { descriptor.valueParameters[i] })
                }
                if (target.sortsJavaParameters && descriptor is JavaCallableMemberDescriptor && parameters.size > 1) {
                    // Sorting reorders the list, but each parameter keeps the index assigned
                    // above.
                    parameters.sortWith(CallableImpl.ParameterComparator())
                }
                parameters.trimToSize()
                parameters
            }

            2 -> {
                buildMembers(target as ReflectedType.State, false)
            }

            else -> {
                target as LazyJavaAnnotationDescriptor

                // Null when the annotation has no class id.
                target.b.classId?.asSingleFqName()
            }

        }

    }
}
