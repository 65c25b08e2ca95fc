package unnamed

import kotlin.reflect.KClass

internal object DateTimeUnitSerializer : AbstractPolymorphicSerializer<DateTimeUnit.DateBased>() {
    /**
     * PUBLICATION mode lets several threads build the delegate at once, but only the first
     * finished result is kept and published.
     */
    private val serializerDelegate by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // The subclass array and serializer array pair by index, so DayBased uses
        // DayBasedSerializer; both arrays must keep the same order and length.
        SealedClassSerializer(
            "kotlinx.datetime.DateTimeUnit.DateBased",
            DateTimeUnit.DateBased::class,
            arrayOf(
                DateTimeUnit.DayBased::class,
                DateTimeUnit.MonthBased::class,
            ),
            arrayOf(
                DayBasedSerializer,
                MonthBasedSerializer
            )
        )
    }

    override val descriptor: SerialDescriptor get() = serializerDelegate.descriptor

    /**
     * Looks up the decoder by the serial name read from input; an unknown name yields null.
     */
    override fun findPolymorphicSerializerOrNull(
        decoder: CompositeDecoder,
        className: String?,
    ): DeserializationStrategy<DateTimeUnit.DateBased>? =
        serializerDelegate.findPolymorphicSerializerOrNull(decoder, className)

    override fun findPolymorphicSerializerOrNull(
        encoder: Encoder,
        value: DateTimeUnit.DateBased,
    ): SerializationStrategy<DateTimeUnit.DateBased>? =
        serializerDelegate.findPolymorphicSerializerOrNull(encoder, value)

    override val baseClass: KClass<DateTimeUnit.DateBased>
        get() = DateTimeUnit.DateBased::class
}
