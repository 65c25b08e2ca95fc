package unnamed

abstract class PrimitiveArraySerializer<Element, Array, Builder : PrimitiveListBuilder<Array>>(primitiveSerializer: MutableFlowSource) : ListSerializerBase<Element, Array, Builder>(primitiveSerializer) {
    @JvmField
    val descriptor: PrimitiveArrayDescriptor = PrimitiveArrayDescriptor(primitiveSerializer.serialDescriptor())

    override fun serialDescriptor(): SerialDescriptor {
        return descriptor
    }

    override fun deserialize(decoder: Decoder): Array {
        return decodeCollection(decoder) as Array
    }

    override fun serialize(encoder: Encoder, value: Any?) {
        // The size is computed once and handed to writeContents along with the array.
        val size = collectionSize(value as Array)
        encoder.beginStructure(descriptor).also {
            writeContents(it, value, size)
            it.endStructure(descriptor)
        }
    }

    override fun builder(): Any {
        // Decoding starts from a builder wrapped around an empty array.
        return toBuilder(createEmptyArray()) as Builder
    }

    /**
     * This always throws, because encoding must go through writeContents so that primitive
     * elements are never boxed.
     */
    override fun collectionIterator(value: Any?): Iterator<*> {
        throw IllegalStateException("This method lead to boxing and must not be used, use writeContents instead")
    }

    override fun builderSize(builder: Any?): Int {
        return (builder as Builder).position()
    }

    override fun toResult(builder: Any?): Any? {
        return (builder as Builder).build()
    }

    override fun insert(index: Int, builder: Any?, element: Any?) {
        builder as Builder
        // This always throws after the cast, because decoded elements are added with
        // Builder.append instead, which avoids boxing.
        throw IllegalStateException("This method lead to boxing and must not be used, use Builder.append instead")
    }

    abstract fun createEmptyArray(): Array

    abstract fun writeContents(compositeEncoder: CompositeEncoder, content: Array, size: Int)
}
