package unnamed

import java.time.DateTimeException
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ExpirationSerializer::class)
public class LocalDateValue(
    public val date: LocalDate,
) : Comparable<LocalDateValue> {

    /**
     * Invalid combinations such as month 13 or 30 February surface as IllegalArgumentException,
     * not DateTimeException.
     */
    public constructor(year: Int, month: Int, day: Int) : this(
        createDate(year, month, day),
    )

    override operator fun compareTo(other: LocalDateValue): Int {
        return date.compareTo(other.date)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalDateValue) return false
        if (date != other.date) return false
        return true
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    override fun toString(): String {
        return date.toString()
    }

    public object Formats {
        @Suppress("UNCHECKED_CAST")
        public val formatter: DateTimeFormatter<LocalDateValue> =
            formats.formatter.value as DateTimeFormatter<LocalDateValue>
    }

    public companion object {
        /**
         * Bounds wrap LocalDate.MIN and MAX, the full range LocalDate supports.
         */
        private val LocalDateValue_MIN: LocalDateValue = LocalDateValue(LocalDate.MIN)

        private val LocalDateValue_MAX: LocalDateValue = LocalDateValue(LocalDate.MAX)

        private fun createDate(year: Int, month: Int, day: Int): LocalDate {
            try {
                return LocalDate.of(year, month, day)
            } catch (e: DateTimeException) {
                throw IllegalArgumentException(e)
            }
        }

        @Suppress("UNCHECKED_CAST")
        public fun parse(input: String): LocalDateValue {
            // Touches Formats so it gets initialized
            Formats.formatter
            val formatter = formats.lazyFormat.value as DateTimeFormatter<LocalDateValue>
            // Identity check: the fast LocalDate.parse path runs only when the cast formatter is
            // the same instance as lazyFormat, otherwise the formatter parses.
            return if (formatter === formats.lazyFormat.value) {
                try {
                    // Digits are normalized first; parse errors are rethrown as ParseFailure.
                    LocalDateValue(LocalDate.parse(normalizeDigits(6, input.toString())))
                } catch (exception: DateTimeParseException) {
                    throw ParseFailure(exception)
                }
            } else {
                formatter.parse(input) as LocalDateValue
            }
        }

        public fun serializer(): KSerializer<LocalDateValue> = ExpirationSerializer
    }
}
