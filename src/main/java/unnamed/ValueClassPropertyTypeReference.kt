package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor

// One function reference class serving two targets; kind selects the target
class ValueClassPropertyTypeReference : BoundFunctionReference, Function1<Any?, Any?> {
    /**
     * 0 selects getValueClassPropertyType on the descriptor and is set only by the one-argument
     * constructor; 1 selects ReferenceTarget.process.
     */
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        kind = 1
    }

    /**
     * Fixed reference of arity 1 to getValueClassPropertyType on DeserializedClassDescriptor.
     */
    constructor(receiver: Any?) : super(
        1, receiver, DeserializedClassDescriptor::class.java, "getValueClassPropertyType",
        "getValueClassPropertyType(Lorg/jetbrains/kotlin/name/Name;)Lorg/jetbrains/kotlin/types/SimpleType;", 0
    ) {
        kind = 0
    }

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            // Casts are unchecked; a receiver or argument of the wrong type for this kind throws
            // ClassCastException.
            0 -> (receiver as DeserializedClassDescriptor).getValueClassPropertyType(p0 as Name)
            else -> ReferenceTarget.process(receiver as ReferenceTarget, p0 as ReferenceInput)
        }
    }
}
