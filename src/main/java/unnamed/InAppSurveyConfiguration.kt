package unnamed

@Serializable
public class InAppSurveyConfiguration {
    val selfSortingSurveyEnabled: Boolean

    constructor() {
        selfSortingSurveyEnabled = true
    }

    // The argument is ignored; the survey is enabled by default.
    constructor(mask: Int) {
        selfSortingSurveyEnabled = true
    }

    /**
     * Bit 0 of seen0 marks whether the field was in the input; when it is absent the default true
     * applies instead of the decoded false.
     */
    constructor(seen0: Int, selfSortingSurveyEnabled: Boolean) {
        if ((seen0 and 1) == 0) {
            this.selfSortingSurveyEnabled = true
        } else {
            this.selfSortingSurveyEnabled = selfSortingSurveyEnabled
        }
    }

    override fun equals(other: Any?): Boolean {
        var result: Boolean
        if (this === other) {
            result = true
        } else {
            if (other !is InAppSurveyConfiguration) {
                result = false
            } else {
                val enabled = selfSortingSurveyEnabled
                run {
                    // A non-matching field exits the whole equals with false, not just the run
                    // block.
                    val that = other as InAppSurveyConfiguration
                    val otherEnabled = that.selfSortingSurveyEnabled
                    if (enabled != otherEnabled) {
                        return false
                    }
                }
                result = true
            }
        }
        return result
    }

    override fun hashCode(): Int {
        return selfSortingSurveyEnabled.hashCode()
    }

    override fun toString(): String {
        return StringBuilderHelper.appendAndClose(
            StringBuilder("InAppSurveyConfiguration(selfSortingSurveyEnabled="),
            selfSortingSurveyEnabled,
            ')',
        )
    }

    public companion object {
        public fun serializer(): KSerializer<InAppSurveyConfiguration> {
            return InAppSurveyConfigurationSerializer
        }
    }

    public object InAppSurveyConfigurationSerializer : GeneratedSerializer<InAppSurveyConfiguration> {
        private val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("in_app_survey", this, 1).apply {
                // The second argument marks the element optional, so input may leave it out and
                // the default applies.
                addElement("show_self_sorting_survey", true)
            }

        public override fun childSerializers(): Array<KSerializer<*>> {
            val booleanSerializer = BooleanSerializer
            return arrayOf<KSerializer<*>>(
                booleanSerializer,
            )
        }

        public override fun descriptor(): SerialDescriptor {
            return descriptor
        }

        public override fun serialize(encoder: Encoder, value: InAppSurveyConfiguration) {
            val serialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(
                descriptor = serialDescriptor,
            )
            // The element is written only when defaults are encoded or it differs from its default.
            if (output.shouldEncodeElementDefault(
                    descriptor = serialDescriptor,
                    index = 0,
                ) || !value.selfSortingSurveyEnabled) {
                output.encodeBooleanElement(
                    descriptor = serialDescriptor,
                    index = 0,
                    value = value.selfSortingSurveyEnabled,
                )
            }
            output.endStructure(
                descriptor = serialDescriptor,
            )
        }

        public override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return PluginHelpers.EMPTY_SERIALIZER_ARRAY
        }

        public override fun deserialize(decoder: Decoder): InAppSurveyConfiguration {
            val serialDescriptor = descriptor
            val input = decoder.beginStructure(
                descriptor = serialDescriptor,
            )
            var reading = true
            var seen = 0
            // Stays false unless the element is read; seen, not this value, decides whether the
            // default is used.
            var enabled = false
            while (reading) {
                val index = input.decodeElementIndex(
                    descriptor = serialDescriptor,
                )
                if (index != -1) {
                    // Index 0 is the only element; any other index the decoder reports is
                    // rejected.
                    if (index != 0) throw UnknownFieldException(
                        index,
                    )
                    enabled = input.decodeBooleanElement(
                        descriptor = serialDescriptor,
                        index = 0,
                    )
                    // Records that the element was present, so the constructor keeps the decoded
                    // value even when it is false.
                    seen = 1
                } else {
                    reading = false
                }
            }
            input.endStructure(
                descriptor = serialDescriptor,
            )
            return InAppSurveyConfiguration(
                seen0 = seen,
                selfSortingSurveyEnabled = enabled,
            )
        }
    }
}
