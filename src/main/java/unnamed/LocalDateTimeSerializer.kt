package unnamed

object LocalDateTimeSerializer : MutableFlowSource<LocalDateTimeValue> {

    override val descriptor: SerialDescriptor = DescriptorFactory.primitive("kotlinx.datetime.LocalDateTime", PrimitiveKinds.STRING)

    /**
     * Stored as the value's string form, so parse must accept whatever toString writes.
     */
    override fun serialize(encoder: Encoder, value: LocalDateTimeValue) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): LocalDateTimeValue {
        return LocalDateTimeValue.parse(decoder.decodeString())
    }

}
