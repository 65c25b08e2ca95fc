package unnamed

internal object PackedLongArraySerializer :
    ArrayCollectionSerializer<Long, PackedLongArray, LongArrayBuilder>(LongSerialization.longSerializer) {

    override fun PackedLongArray.collectionSize(): Int = storage.size

    /**
     * The builder reuses the existing storage array rather than copying, then grows it so appended
     * elements fit.
     */
    override fun PackedLongArray.toBuilder(): LongArrayBuilder {
        val builder = LongArrayBuilder()
        builder.storage = storage
        builder.size = storage.size
        // Reserve room for elements appended after the existing data
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): PackedLongArray = PackedLongArray(longArrayOf())

    override fun readElement(
        decoder: ElementDecoder,
        index: Int,
        builder: LongArrayBuilder
    ) {
        val element = decoder.decodeLongElement(descriptor, index).decodeLong()
        builder.ensureCapacity()
        // ensureCapacity runs first so storage[size] is in range; size then advances past the new
        // element.
        builder.storage[builder.size++] = element
    }

    override fun writeContent(encoder: ElementEncoder, content: PackedLongArray, size: Int) {
        val longArray = content.storage

        // Writes only the first size elements, so storage slots beyond size are never encoded.
        for (index in 0 until size) {
            encoder.encodeLongElement(descriptor, index).encodeLong(longArray[index])
        }
    }
}
