package unnamed

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * A strategy to serialize [UByteArray]s.
 */
@OptIn(ExperimentalUnsignedTypes::class)
object UByteArraySerializer :
    PrimitiveArraySerializer<UByte, UByteArray, UByteArrayBuilder>(
        UByteSerializer
    ) {
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UByteArrayBuilder) {
        // Values travel as signed bytes, so 255u is written as -1 and read back as 255u.
        val value = decoder.decodeInlineElement(descriptor, index).decodeByte().toUByte()
        // Capacity has to be ensured before writing at position, which then advances by one.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    override fun UByteArray.collectionSize(): Int = size
    override fun empty(): UByteArray = UByteArray(0)
    override fun UByteArray.toBuilder(): UByteArrayBuilder = UByteArrayBuilder(this)

    /**
     * Only the first size elements are written, in index order.
     */
    override fun writeContent(encoder: CompositeEncoder, content: UByteArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeInlineElement(descriptor, i).encodeByte(content[i].toByte())
        }
    }
}
