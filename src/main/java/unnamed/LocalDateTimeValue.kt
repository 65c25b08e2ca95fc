package unnamed

import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Wraps LocalDateTime so that ordering, equality and hashing all follow the wrapped value.
 */
@Serializable(with = TimestampSerializer::class)
class LocalDateTimeValue(val value: LocalDateTime) : Comparable<LocalDateTimeValue> {

    constructor(date: LocalDateValue, time: LocalTimeValue) : this(
        LocalDateTime.of(date.date, time.value)
    )

    val date: LocalDateValue
        get() = LocalDateValue(value.toLocalDate())

    override fun compareTo(other: LocalDateTimeValue): Int {
        return value.compareTo(other.value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is LocalDateTimeValue && value == other.value) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }

    companion object {
        /**
         * Sentinels at the range ends of LocalDateTime, usable as open bounds when comparing.
         */
        val MIN = LocalDateTimeValue(LocalDateTime.MIN)
        val MAX = LocalDateTimeValue(LocalDateTime.MAX)

        @Throws(TimestampParseException::class)
        fun parse(input: String, format: TimestampFormat = Formats.DEFAULT): LocalDateTimeValue {
            return try {
                LocalDateTimeValue(LocalDateTime.parse(canonicalInput(12, input.toString())))
            } catch (l: DateTimeParseException) {
                throw TimestampParseException(l)
            }
        }

        fun serializer(): KSerializer<LocalDateTimeValue> = TimestampSerializer
    }

    object Formats {
        val DEFAULT: TimestampFormat = TimestampFormats.lazyDefault.value
    }
}
