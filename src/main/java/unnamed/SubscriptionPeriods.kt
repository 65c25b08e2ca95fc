/*
 * Builds a date-based Period with years folded into months, so 1 year and 2 months gives P14M; the
 * hour, minute, second and nanosecond parts go unused.
 */
package unnamed

import java.time.Period

/** Subscription periods count whole years as 12 months; a period has no time of day. */
object SubscriptionPeriods {
    fun create(years: Int, months: Int, days: Int, hours: Int, minutes: Int, seconds: Int, nanoseconds: Long): Period =
        Period.of(0, years * 12 + months, days)
}
