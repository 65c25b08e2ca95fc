package unnamed

/**
 * [JsonElementSerializer] is a serializer for [JsonElement] class.
 *
 * It only works when the current format provides the JSON encoder and decoder.
 */
public object JsonElementSerializer : MutableFlowSource<JsonElement> {
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor(
            "kotlinx.serialization.json.JsonElement",
            SerialKind.CONTEXTUAL,
            arrayOf<SerialDescriptor>(),
            DescriptorBuilderLambda(2),
        )

    override fun deserialize(decoder: Decoder): JsonElement =
        decoder.requireJsonDecoder().decodeJsonElement()

    override fun serialize(encoder: Encoder, value: JsonElement) {
        // Called only for its check, so a non-JSON format fails before anything is encoded.
        encoder.requireJsonEncoder()
        when (value) {
            is TextSource -> encoder.encodeWith(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.encodeWith(JsonObjectSerializer, value)
            is JsonArray -> encoder.encodeWith(JsonArraySerializer, value)
            else -> throw UnmatchedBranchException(0)
        }
    }
}
