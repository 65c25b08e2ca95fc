/*
 * Retries a suspending block on chosen failures, waiting between attempts as a sequence gives;
 * delays(2, 100) yields 100, 200, 400 and so on.
 */
package unnamed

import kotlinx.coroutines.delay

/** Runs a block again after a failure. */
object Retry {
    /** Delays that grow by [factor] from [initialMillis]. */
    fun delays(factor: Int, initialMillis: Long): Sequence<Long> = generateSequence(initialMillis) { it * factor }

    /**
     * Runs [block] up to [times] times while it throws what [retryOn] accepts, waiting the next of
     * [delays] in between; null when every attempt failed.
     */
    suspend fun <T> retry(times: Int, delays: Sequence<Long>, retryOn: (Throwable) -> Boolean, block: suspend () -> T): T? {
        val waits = delays.iterator()
        repeat(times) { attempt ->
            try {
                return block()
            } catch (e: Throwable) {
                // An exception that retryOn rejects is rethrown at once, skipping the remaining
                // attempts.
                if (!retryOn(e)) throw e
                // No wait follows the last attempt, so three attempts use only the first two
                // delays, 100 then 200.
                if (attempt < times - 1) delay(waits.next())
            }
        }
        return null
    }
}
