package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.outerType
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer

/** Single-argument function whose behaviour is selected by [kind]. */
class MappingFunction(val owner: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * kind 0 tests a member descriptor. Any other kind maps a type proto to its outer type.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val descriptor = p1 as CallableMemberDescriptor
                // True only for a member declared directly, not inherited or synthesized, in a
                // class that b reports as mutable.
                descriptor.kind == CallableMemberDescriptor.Kind.DECLARATION &&
                    (owner as JvmBuiltInsCustomizer).b.isMutable(descriptor.containingDeclaration as ClassDescriptor)
            }
            else -> {
                (p1 as ProtoBuf.Type).outerType((owner as TypeDeserializer).a_6.typeTable)
            }
        }
    }
}
