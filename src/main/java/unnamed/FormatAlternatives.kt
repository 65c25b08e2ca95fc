package unnamed

import java.util.ArrayList

internal class FormatAlternatives<T>(
    private val mainFormat: SingleFormat<T>,
    private val formats: ArrayList<FormatPart<T>>,
) : FormatSpec<T> {

    override val serializer: Formatter<T>
        get() = mainFormat.serializer

    /**
     * The main format's parser comes first, then the alternatives in list order; output always
     * uses the main format.
     */
    override fun createParser(): FormatParser<T> =
        FormatParser(emptyList(), buildList {
            add(mainFormat.parser)
            for (format in formats) {
                add(format.parser)
            }
        })

    override fun equals(other: Any?): Boolean =
        other is FormatAlternatives<*> && mainFormat == other.mainFormat && formats == other.formats

    override fun hashCode(): Int =
        31 * mainFormat.hashCode() + formats.hashCode()

    override fun toString(): String =
        "AlternativesParsing($formats)"
}
