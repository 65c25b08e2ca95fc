/*
 * Declares how free use is rationed: a strategy grants or refuses each tool, counts runs, and
 * exposes the remaining free tasks as a stream beside their fixed maximum.
 */
package unnamed

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

/** How free tasks are given to users who don't pay. */
interface LimitationStrategy {
    /** When to tell the user that a free task is available again; null when it never is. */
    val executionPolicy: ToolExecutionPolicy?

    val remainingTasks: Flow<Int>

    val maxTasks: Int

    fun checkAccess(tool: ToolCatalog.Tool): ToolAccess

    /** Counts one run of [tool]. */
    fun onToolExecuted(tool: ToolCatalog.Tool)
}

/**
 * A free task comes back either after a fixed interval, or on a repeating schedule tied to given
 * instants.
 */
sealed class ToolExecutionPolicy {
    data class RepeatInterval(val repeatInterval: Duration) : ToolExecutionPolicy()

    /** Every [repeatInterval], first at [nextExecutionForInitialSchedule], as seen at [timeToExecute]. */
    data class SpecificTime(
        val repeatInterval: Duration,
        val timeToExecute: Instant,
        val nextExecutionForInitialSchedule: Instant,
    ) : ToolExecutionPolicy()
}
