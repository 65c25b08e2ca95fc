@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

object ShortSerializer : KSerializer<Short> {
    /**
     * The name kotlin.Short with kind SHORT lets formats handle this as their built-in short
     * primitive.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)

    override fun serialize(encoder: Encoder, value: Short) = encoder.encodeShort(value)

    override fun deserialize(decoder: Decoder): Short = decoder.decodeShort()
}
