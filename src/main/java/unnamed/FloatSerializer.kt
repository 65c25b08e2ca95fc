package unnamed

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind

/**
 * Writes and reads the value as a plain primitive float.
 */
object FloatSerializer : KSerializer<Float> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)

    override fun serialize(
        encoder: Encoder,
        value: Float,
    ) {
        encoder.encodeFloat(value)
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeFloat()

}
