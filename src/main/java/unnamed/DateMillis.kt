package unnamed

import java.time.OffsetDateTime

/** The backend's ISO-8601 date-time (e.g. "2024-05-01T10:00:00Z") as epoch milliseconds. */
fun String.getDateMillis(): Long = OffsetDateTime.parse(this).toInstant().toEpochMilli()
