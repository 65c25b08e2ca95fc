package unnamed

import java.time.DateTimeException
import java.time.LocalTime
import kotlinx.serialization.Serializable

@Serializable(with = TimeOfDaySerializer::class)
public class TimeOfDay(public val value: LocalTime) : Comparable<TimeOfDay> {
    /**
     * Out-of-range fields, such as hour 24, throw IllegalArgumentException instead of
     * DateTimeException.
     */
    public constructor(hour: Int, minute: Int, second: Int, nano: Int) : this(localTimeOf(hour, minute, second, nano))

    override fun compareTo(other: TimeOfDay): Int = value.compareTo(other.value)

    /**
     * Equality, hashing and ordering all use the wrapped LocalTime only.
     */
    override fun equals(other: Any?): Boolean = this === other || other is TimeOfDay && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()

    public companion object {
        internal val MIN: TimeOfDay = TimeOfDay(LocalTime.MIN)
        internal val MAX: TimeOfDay = TimeOfDay(LocalTime.MAX)

        private fun localTimeOf(hour: Int, minute: Int, second: Int, nano: Int): LocalTime = try {
            LocalTime.of(hour, minute, second, nano)
        } catch (e: DateTimeException) {
            throw IllegalArgumentException(e)
        }
    }
}
