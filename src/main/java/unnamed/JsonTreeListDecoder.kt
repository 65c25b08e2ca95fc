package unnamed

/**
 * Decodes a JSON array, using each element's index, as a string, for its tag.
 */
internal class JsonTreeListDecoder(
    json: Json,
    override val value: JsonArray
) : AbstractJsonTreeDecoder(json, value, null) {

    private val size: Int = value.size
    private var currentIndex = -1

    override fun currentObject(): JsonElement = value

    override fun elementName(descriptor: SerialDescriptor, index: Int): String {
        return index.toString()
    }

    override fun currentElement(tag: String): JsonElement {
        // The tag is always an index string produced by elementName.
        return value[tag.toInt()]
    }

    /**
     * Returns each index from 0 to size - 1 once, then DECODE_DONE. An empty array gives
     * DECODE_DONE at once.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        while (currentIndex < size - 1) {
            currentIndex++
            return currentIndex
        }
        return CompositeDecoder.DECODE_DONE
    }
}
