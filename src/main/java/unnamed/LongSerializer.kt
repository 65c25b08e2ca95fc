package unnamed

object LongSerializer : MutableFlowSource {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LongKind)
    
    override fun deserialize(decoder: Decoder): Long {
        return decoder.decodeLong()
    }
    
    override fun serialize(encoder: Encoder, value: Any?) {
        // Any Number is accepted and converted with toLong, while a non-number throws
        // ClassCastException.
        return encoder.encodeLong((value as Number).toLong())
    }
}
