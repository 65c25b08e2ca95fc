@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

/**
 * Encodes and decodes a String as a primitive STRING, with no transformation.
 */
object StringSerializer : KSerializer<String> {
    /**
     * The serial name kotlin.String matches the built-in primitive string descriptor.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "kotlin.String", PrimitiveKind.STRING
    );

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

    override fun deserialize(decoder: Decoder): String {
        return decoder.decodeString();
    }
}
