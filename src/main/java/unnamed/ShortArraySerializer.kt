package unnamed

internal class ShortArraySerializer(elementSerializer: MutableFlowSource) :
    PrimitiveArrayCodec<Short, ShortArray, ShortArrayAccumulator>(elementSerializer) {

    /**
     * Used when decoding produces no elements.
     */
    override fun empty(): ShortArray {
        return ShortArray(0)
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ShortArrayAccumulator) {
        val element = decoder.decodeShortElement(descriptor, index)
        // Make room for one more element before appending it.
        ArrayAccumulatorBase.growIfFull(builder)
        builder.buffer[builder.position++] = element
    }

    override fun ShortArray.toBuilder(): ShortArrayAccumulator = ShortArrayAccumulator().apply {
        buffer = this@toBuilder
        position = this@toBuilder.size
        // Reserves room for at least 10 elements; position already equals the array size, so
        // existing elements stay in place.
        ensureCapacity(10)
    }

    override fun CompositeEncoder.writeContent(content: ShortArray, size: Int) {
        // Writes only the first size elements, so content may be longer than what is encoded.
        for (index in 0 until size) encodeShortElement(descriptor, index, content[index])
    }

    override fun ShortArray.getCollectionSize(): Int = size

    companion object {
        val instance = ShortArraySerializer(ShortElementSerializer.instance)
    }
}
