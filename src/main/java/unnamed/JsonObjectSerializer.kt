package unnamed

object JsonObjectSerializer : MutableFlowSource {

  override val descriptor: SerialDescriptor = JsonObjectDescriptor

  override fun serialize(encoder: Encoder, value: Any?) {
    // Any value other than a JsonObject fails this cast with ClassCastException.
    val value = value as JsonObject
    verifyEncoder(encoder)
    // The object is encoded as a plain map of String keys to JsonElement values, with no wrapper.
    mapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
  }

  override fun deserialize(decoder: Decoder): Any? {
    verifyDecoder(decoder)
    return JsonObject(mapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
  }

  object JsonObjectDescriptor : SerialDescriptor {

    /**
     * Every property except serialName delegates here, so the descriptor's shape matches the map
     * serializer used by serialize and deserialize.
     */
    val valueDescriptor: MapDescriptor =
      mapSerializer(String.serializer(), JsonElementSerializer).descriptor

    override val isNullable: Boolean
            get() = valueDescriptor.isNullable
    /**
     * A fixed name keeps this descriptor distinct from a generic map descriptor.
     */
    override val serialName: String
            get() = "kotlinx.serialization.json.JsonObject"

    override val kind: SimpleNamedKey
            get() = valueDescriptor.kind
    override val elementsCount: Int
            get() = valueDescriptor.elementsCount
    override val annotations: List<Annotation>
            get() = valueDescriptor.annotations
    override val isInline: Boolean
            get() = valueDescriptor.isInline

    override fun getElementAnnotations(index: Int): List<Annotation> =
      valueDescriptor.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor =
      valueDescriptor.getElementDescriptor(index)

    override fun getElementIndex(name: String): Int = valueDescriptor.getElementIndex(name)

    override fun getElementName(index: Int): String =
      valueDescriptor.getElementName(index)

    override fun isElementOptional(index: Int): Boolean =
      valueDescriptor.isElementOptional(index)
  }
}
