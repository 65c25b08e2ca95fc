package unnamed

/**
 * A data format for a [LocalDateTimeValue].
 *
 * @property actualFormat The [ModelScope] format that contains the actual structures that implement this format.
 */
public class LocalDateTimeFormat internal constructor(
    override val actualFormat: ModelScope<Any?>,
) : Format() {
    override val descriptor: IntermediateValue get() = ParsedElement

    override fun unwrap(intermediate: IntermediateValue): Any {
        // Throws ClassCastException if the intermediate is not a DateTimeHolder.
        intermediate as DateTimeHolder
        return LocalDateTimeValue(intermediate.date.value, intermediate.time.value)
    }

    /**
     * Builder to create a [LocalDateTimeFormat].
     */
    public class LocalDateTimeFormatBuilder(
        override val actualBuilder: StructureBuilder<Any?>,
    ) : StructureFactoryBuilder, FormatBuilder.WithDate, FormatBuilderExtras, FormatBuilder.WithTime {

        override fun episodeProgress() {
            addTimeStructure(BasicStructure(EpisodeProgress()))
        }

        override fun dividerAppearance() {
            addDateStructure(BasicStructure(DividerAppearance()))
        }

        override fun errorContent() {
            addDateStructure(BasicStructure(ErrorContent()))
        }

        override fun loadingContent() {
            addDateStructure(BasicStructure(LoadingContent()))
        }

        override fun date(format: DateFormat2) {
            addDateStructure(format.actualFormat)
        }

        override fun time(format: ValueFormat<LocalTimeValue>) {
            // Only TimeFormatBuilder formats are added. Any other time format is dropped without
            // error.
            if (format is TimeFormatBuilder) addTimeStructure(format.actualFormat)
        }

        override fun paddedField(padding: Padding) {
            // The directive is always built with zero padding.
            addTimeStructure(BasicStructure(PaddedDirective(Padding.ZERO)))
        }

        override fun cellDividers() {
            addTimeStructure(BasicStructure(CellDividers()))
        }

        /**
         * Unchecked casts let date and time structures share one builder of Any? structures.
         */
        override fun addDateStructure(structure: FormatStructure<DateFields>) {
            @Suppress("UNCHECKED_CAST")
            addStructure(structure as FormatStructure<Any?>)
        }

        /**
         * Same cast as addDateStructure, for time fields.
         */
        fun addTimeStructure(structure: FormatStructure<TimeFields>) {
            @Suppress("UNCHECKED_CAST")
            addStructure(structure as FormatStructure<Any?>)
        }

        fun addStructure(structure: FormatStructure<Any?>) {
            actualBuilder.add(structure)
        }

        /**
         * The new builder has its own StructureBuilder and shares nothing with this one.
         */
        override fun createEmpty(): StructureFactoryBuilder {
            return LocalDateTimeFormatBuilder(StructureBuilder())
        }
    }
}
