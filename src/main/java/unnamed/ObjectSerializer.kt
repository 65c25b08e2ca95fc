package unnamed

// Stub class for serialization of objects.
class ObjectSerializer(@JvmField val serializer: KSerializer<Any?>) : GeneratedSerializer<Any?> {
    /**
     * Everything except the two serializer arrays throws. Only the type parameter serializer is
     * exposed.
     */
    override val descriptor: SerialDescriptor
        get() {
            throw IllegalStateException("unsupported")
        }

    override fun childSerializers(): Array<KSerializer<*>> = ValueClassHelpers.emptyArray

    /**
     * Exposes only the wrapped serializer as the type parameter.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(serializer)
    }

    override fun serialize(encoder: Encoder, value: Any?) {
        throw IllegalStateException("unsupported")
    }

    override fun deserialize(decoder: Decoder): Any? {
        throw IllegalStateException("unsupported")
    }
}
