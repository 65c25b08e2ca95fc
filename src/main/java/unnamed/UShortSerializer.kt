package unnamed

/**
 * Primitive unsigned short serializer.
 */
public object UShortSerializer : KSerializer<UShort> {
  /**
   * Uses the Short descriptor, so the wire form is a signed short.
   */
  override val descriptor: SerialDescriptor =
    CoroutineDispatchHelper.inlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())

  override fun serialize(encoder: Encoder, value: UShort) {
    // Bits are reinterpreted, not range-checked: 65535 is written as -1 and read back as 65535.
    encoder.encodeInline(descriptor).encodeShort(value.toShort())
  }

  override fun deserialize(decoder: Decoder): UShort {
    return decoder.decodeInline(descriptor).decodeShort().toUShort()
  }
}
