package unnamed

import java.io.ByteArrayInputStream
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.protobuf.Parser
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.`DeserializedMemberScope$OptimizedImplementation$computeDescriptors$1$1`
import kotlin.reflect.jvm.internal.impl.utils.compact

/**
 * The mode picks what captured must be: a String type for modes 0 and 1, an
 * OptimizedImplementation otherwise.
 */
class EnhancementFunction(@JvmField val captured: Any?, @JvmField val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                val functionEnhancementBuilder =
                    input as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val qualifiers = PredefinedEnhancementInfoKt.b
                val type = captured as String
                // Mode 0 adds a single parameter of the captured type that carries two qualifier
                // arguments.
                functionEnhancementBuilder.parameter(type, qualifiers, qualifiers)
                return Unit
            }
            1 -> {
                val functionEnhancementBuilder =
                    input as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val qualifiers = PredefinedEnhancementInfoKt.b
                val type = captured as String
                // Mode 1 adds two parameters of the captured type and a boolean return type, so
                // the signature reads (T, T) -> boolean.
                functionEnhancementBuilder.parameter(type, qualifiers)
                functionEnhancementBuilder.parameter(type, qualifiers)
                functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN)
                return Unit
            }
            else -> {
                val name = input as Name
                val optimizedImplementation = captured as DeserializedMemberScope.OptimizedImplementation
                val propertyParser: Parser<ProtoBuf.Property> = ProtoBuf.Property.PARSER
                // A name without stored bytes yields no properties, and so an empty descriptor
                // list.
                val bytes = optimizedImplementation.b[name] as ByteArray?
                val deserializedMemberScope = optimizedImplementation.`this$0`
                val properties: Collection<ProtoBuf.Property>
                if (bytes != null) {
                    val stream = ByteArrayInputStream(bytes)
                    // Reads the properties one after another from the same stream until the
                    // generated sequence ends; a null result is treated as empty.
                    val parsed = SequenceCollector.toList(
                        SequenceSource.generate(
                            `DeserializedMemberScope$OptimizedImplementation$computeDescriptors$1$1`(
                                propertyParser, stream, deserializedMemberScope
                            )
                        )
                    ) as List<ProtoBuf.Property>?
                    properties = parsed ?: EmptyList.INSTANCE
                } else {
                    properties = EmptyList.INSTANCE
                }
                // Sized for the worst case, since properties that fail to load are skipped and the
                // list may end up shorter.
                val descriptors = ArrayList<PropertyDescriptor>(properties.size)
                for (property in properties) {
                    val memberDeserializer: MemberDeserializer = deserializedMemberScope.a.memberDeserializer
                    val loadProperty = memberDeserializer.loadProperty(property)
                    if (loadProperty != null) {
                        descriptors.add(loadProperty)
                    }
                }
                // The descriptors are handed to the scope before the compacted copy is returned,
                // so the scope sees the full mutable list.
                deserializedMemberScope.d(name, descriptors)
                return descriptors.compact()
            }
        }
    }
}
