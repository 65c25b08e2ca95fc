package unnamed

/**
 * Base serializer for values made of a key and a value, encoded as a structure
 * with a `key` element and a `value` element.
 */
public abstract class MapEntrySerializer<K, V, R> constructor(
    val keySerializer: KSerializer<K>,
    val valueSerializer: KSerializer<V>
) : KSerializer<R> {

    public abstract fun R.getKey(): K

    public abstract fun R.getValue(): V

    public abstract fun toResult(key: K, value: V): R

    /**
     * The key is always written at element index 0 and the value at index 1. deserialize expects
     * this same layout.
     */
    final override fun serialize(encoder: Encoder, value: R) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, keySerializer, value.getKey())
        compositeEncoder.encodeSerializableElement(descriptor, 1, valueSerializer, value.getValue())
        compositeEncoder.endStructure(descriptor)
    }

    final override fun deserialize(decoder: Decoder): R = decoder.beginStructure(descriptor).run {
        // Marker for elements that have not been decoded yet
        var key: Any? = ConfigHolder.NULL
        var value: Any? = ConfigHolder.NULL

        // Elements may arrive in any order. A repeated index overwrites the earlier value.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> key = decodeSerializableElement(descriptor, 0, keySerializer, null)
                1 -> value = decodeSerializableElement(descriptor, 1, valueSerializer, null)
                else -> {
                    // Any index other than 0 or 1 is rejected, so unknown fields fail instead of
                    // being skipped.
                    throw SerializationException("Invalid index: $index")
                }
            }
        }

        // Both elements are required. An empty structure fails here with the key error.
        if (key === ConfigHolder.NULL) throw SerializationException("Element 'key' is missing")
        if (value === ConfigHolder.NULL) throw SerializationException("Element 'value' is missing")
        val result = toResult(key as K, value as V)
        // endStructure runs only after toResult succeeds. If toResult throws, the structure is
        // never closed.
        endStructure(descriptor)
        result
    }
}
