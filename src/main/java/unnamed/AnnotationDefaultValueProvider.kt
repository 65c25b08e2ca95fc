package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor

/**
 * Loads the default value of an annotation property on demand from its serialized form.
 */
class AnnotationDefaultValueProvider(
    val memberDeserializer: MemberDeserializer,
    val property: ProtoBuf.Property,
    val descriptor: DeserializedPropertyDescriptor,
) : () -> ConstantValue<*>? {
    override fun invoke(): ConstantValue<*>? {
        // A null container here throws NullPointerException instead of yielding a null default.
        val containerSource =
            memberDeserializer.a(
                memberDeserializer.a.containingDeclaration,
            )!!
        val annotationAndConstantLoader =
            memberDeserializer.a.components.annotationAndConstantLoader
        // The descriptor's return type decides the type of the loaded constant.
        val returnType = descriptor.returnType
        return annotationAndConstantLoader.loadAnnotationDefaultValue(
            containerSource,
            property,
            returnType
        )
    }
}
