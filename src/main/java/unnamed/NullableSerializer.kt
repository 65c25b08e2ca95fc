package unnamed

import kotlinx.serialization.descriptors.nullable

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NullableSerializer<T : Any>(
    val serializer: KSerializer<T>
) : KSerializer<T?> {

    override val descriptor: SerialDescriptor = this.serializer.descriptor.nullable

    override fun serialize(encoder: Encoder, value: T?) {
        if (value != null) {
            encoder.encodeSerializableValue(serializer, value)
        } else {
            encoder.encodeNull()
        }
    }

    public override fun deserialize(decoder: Decoder): T? {
        // The null marker is read first, so the wrapped serializer only ever sees non-null values.
        return if (decoder.decodeNotNullMark()) {
            decoder.decodeSerializableValue(serializer)
        } else {
            null
        }
    }

    /**
     * Wrappers are equal when their wrapped serializers are equal, which keeps this consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        // Classes are compared exactly, so a subclass instance is never equal to this one.
        other == null || other::class != this::class -> false
        serializer != (other as NullableSerializer<*>).serializer -> false
        else -> true
    }

    override fun hashCode(): Int = serializer.hashCode()
}
