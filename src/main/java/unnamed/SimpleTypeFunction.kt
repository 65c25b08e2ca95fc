package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

@Suppress("RedundantVisibilityModifier")
public class SimpleTypeFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceBase(arity, receiver, owner, name, signature, flags), (ProtoBuf.Type) -> Any? {
    /**
     * invoke throws ClassCastException unless the receiver is a TypeDeserializer; it forwards to
     * simpleType.
     */
    override public fun invoke(p0: ProtoBuf.Type): Any? = ((this.receiver as kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer).simpleType(p0))
}
