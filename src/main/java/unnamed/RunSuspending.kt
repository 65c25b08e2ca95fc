/*
 * Wraps a suspending call's outcome in Result; cancellation is rethrown so the coroutine still
 * stops, and throwables that aren't Exceptions propagate.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException

/** The value of [block], or the exception that it threw as a failure; a cancellation goes on. */
suspend fun <T> runSuspending(block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

val <T> Result<T>.valueOrNull: T? get() = getOrNull()
