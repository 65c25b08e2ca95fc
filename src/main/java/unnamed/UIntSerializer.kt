package unnamed

internal object UIntSerializer : KSerializer<UInt> {

    // UInt is encoded as an inline value wrapping a plain Int
    override val descriptor: SerialDescriptor =
        InlinePrimitiveDescriptor("kotlin.UInt", Int.serializer())

    override fun serialize(encoder: Encoder, value: UInt) {
        // The value is carried as its bit pattern, so UInt values above Int.MAX_VALUE encode as
        // negative Ints and toUInt restores them exactly.
        encoder.encodeInline(descriptor).encodeInt(value.toInt())
    }

    override fun deserialize(decoder: Decoder): UInt {
        return decoder.decodeInline(descriptor).decodeInt().toUInt()
    }
}
