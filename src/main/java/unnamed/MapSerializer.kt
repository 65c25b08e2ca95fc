package unnamed

abstract class MapSerializer<Key, Value, Collection, Builder : MutableMap<Key, Value>>(
    val keySerializer: KSerializer<Key>,
    val valueSerializer: KSerializer<Value>
) : MapLikeSerializerBase<Map.Entry<Key, Value>, Collection, Builder>() {
    /**
     * Reads one pair: the key at index and the value at the next index.
     */
    final override fun deserialize(decoder: CompositeDecoder, index: Int, builder: Builder) {
        val descriptor = descriptor
        val key = decoder.decodeSerializableElement(descriptor, index, keySerializer, null)
        val vIndex = decoder.decodeElementIndex(descriptor)
        val hasKey = builder.containsKey(key)

        // Keys and values alternate, so any value index other than index + 1 breaks the pairing.
        if (vIndex != index + 1) {
            throw IllegalArgumentException("Value must follow key in a map, index for key: $index, returned index for value: $vIndex")
        }

        // For a repeated key with a non-structured value, the stored value is handed in as the
        // previous one. Otherwise decoding starts from null.
        if (hasKey && valueSerializer.descriptor.kind !is StructureKind) {
            decoder.decodeSerializableElement(descriptor, vIndex, valueSerializer, getWithDefault(key, builder))
        } else {
            decoder.decodeSerializableElement(descriptor, vIndex, valueSerializer, null)
        }.let { builder[key] = it }
    }

    final override fun serialize(encoder: Encoder, mapElements: Collection) {
        val descriptor = descriptor
        collectionSize(mapElements)
        val composite = encoder.beginStructure(descriptor)
        var index = 0
        val iter = collectionIterator(mapElements)

        while (iter.hasNext()) {
            val next = iter.next()
            val key: Key = next.key
            val value: Value = next.value
            // Each entry uses two indices, key at 2n and value at 2n+1. The third entry, for
            // example, uses 4 and 5.
            composite.encodeSerializableElement(descriptor, index++, keySerializer, key)
            composite.encodeSerializableElement(descriptor, index++, valueSerializer, value)
        }

        composite.endStructure(descriptor)
    }
}
