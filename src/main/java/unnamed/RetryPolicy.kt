/*
 * Calls a block that may yield null until it yields a value; the last attempt's result, null
 * included, is returned.
 */
package unnamed

/** How often [retry] runs its block: [attempts] times at most. */
class RetryPolicy(val attempts: Int)

/** Runs [block] until it gives a result other than null, at most [policy]'s attempts. */
suspend fun <T : Any> retry(policy: RetryPolicy, block: suspend () -> T?): T? {
    repeat(policy.attempts - 1) { block()?.let { return it } }
    return block()
}
