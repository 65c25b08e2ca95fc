package unnamed

/**
 * Writes a DoubleArray as an indexed list of doubles and reads it back through a growable builder.
 */
public object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()) {
    public override fun DoubleArray.collectionSize(): Int = size

    public override fun empty(): DoubleArray = DoubleArray(0)

    /**
     * Only the first size elements are encoded, so size must not exceed content.size.
     */
    public override fun encodeContentElement(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        for (index in 0 until size) {
            encoder.encodeDoubleElement(descriptor, index, content[index])
        }
    }

    public override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder) {
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    override fun DoubleArray.toBuilder(): DoubleArrayBuilder = DoubleArrayBuilder(this)
}
