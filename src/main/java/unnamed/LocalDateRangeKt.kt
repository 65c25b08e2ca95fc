package unnamed

import java.time.DateTimeException
import java.time.LocalDate

private val MIN_EPOCH_DAY = LocalDate.MIN.toEpochDay()

private val MAX_EPOCH_DAY = LocalDate.MAX.toEpochDay()

/**
 * Treats the receiver as an epoch day; values outside LocalDate's range throw DateTimeException.
 */
fun Long.toLocalDate(): LocalDate =
    when (this) {
        in MIN_EPOCH_DAY..MAX_EPOCH_DAY -> LocalDate.ofEpochDay(this)
        else -> throw DateTimeException("The resulting day $this is out of supported LocalDate range.")
    }
