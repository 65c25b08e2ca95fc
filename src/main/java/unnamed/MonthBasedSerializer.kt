package unnamed

object MonthBasedSerializer : ValueSerializer<DateUnit.MonthBased> {
    override val descriptor: TypeDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildClassDescriptor("kotlinx.datetime.MonthBased", arrayOf<TypeDescriptor>(), MonthBasedDescriptorBuilder.INSTANCE)
    }

    /**
     * Writes one element, index 0, carrying the month count.
     */
    override fun serialize(encoder: ValueEncoder, value: DateUnit.MonthBased) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeIntElement(0, value.months, descriptor)
        structure.endStructure(descriptor)
    }

    /**
     * Reads elements in any order until -1; any index other than 0 is rejected as unknown.
     */
    override fun resolve(decoder: ValueDecoder): DateUnit.MonthBased {
        val structure = decoder.beginStructure(descriptor)
        var seen = false
        var months = 0
        while (true) {
            val index = structure.decodeElementIndex(descriptor)
            if (index == -1) break
            if (index == 0) {
                months = structure.decodeIntElement(descriptor, 0)
                seen = true
            } else {
                AppUtils.throwUnknownField(index)
            }
        }
        structure.endStructure(descriptor)
        // Zero is a valid month count, so presence is tracked separately rather than by value.
        if (!seen) {
            throw FieldMissingException("months", descriptor.serialName)
        }
        return DateUnit.MonthBased(months)
    }
}
