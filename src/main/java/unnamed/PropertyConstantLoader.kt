package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor

/**
 * Loads a deserialized property's constant value when invoked.
 */
class PropertyConstantLoader(
    val deserializer: MemberDeserializer,
    val proto: ProtoBuf.Property,
    val propertyDescriptor: DeserializedPropertyDescriptor
) : () -> ConstantValue<*>? {
    override fun invoke(): ConstantValue<*>? {
        // Throws NullPointerException when no container is produced for the containing
        // declaration.
        val container = deserializer.a(deserializer.a.containingDeclaration)!!
        val annotationAndConstantLoader = deserializer.a.components.annotationAndConstantLoader

        // The loader result is cast to a nullable constant value, so null passes through.
        @Suppress("UNCHECKED_CAST")
        return annotationAndConstantLoader.loadPropertyConstant(
            container,
            proto,
            propertyDescriptor.returnType
        ) as ConstantValue<*>?
    }
}
