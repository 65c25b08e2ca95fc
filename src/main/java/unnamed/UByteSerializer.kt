package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UByteSerializer : KSerializer<UByte> {

    /**
     * Encoded as an inline class over a signed byte, so 255u is written as -1.
     */
    override val descriptor: SerialDescriptor = InlineClassDescriptors.forPrimitive("kotlin.UByte", Byte.serializer())

    override fun serialize(encoder: Encoder, value: UByte) {
        encoder.encodeInline(descriptor).encodeByte(value.toByte())
    }

    override fun deserialize(decoder: Decoder): UByte {
        // toUByte reverses the signed cast, turning -1 back into 255u.
        return decoder.decodeInline(descriptor).decodeByte().toUByte()
    }
}
