/*
 * Keeps a daily quota for limited tools in SharedPreferences, storing the epoch day of the last
 * use and the count used that day. checkAccess and remainingTasks read the quota, and
 * onToolExecuted adds one to the count. A stored day other than today reads as zero used, so the
 * quota comes back on the first read of a new day.
 */
package unnamed

import android.content.Context
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn

/**
 * Gives users who don't pay [LimitationStrategyAppConfiguration.maxFreeTools] free tasks a day: each
 * successful run of a limited tool takes one, and a new day gives them all back. Pro tools are never free.
 */
class DailyStrategy(
    context: Context,
    private val configuration: LimitationStrategyAppConfiguration,
    private val clock: Clock = Clock.System,
    private val timeZone: TimeZone = TimeZone.currentSystemDefault(),
) : LimitationStrategy {

    private val preferences = context.getSharedPreferences("limitations_daily", Context.MODE_PRIVATE)
    private val remaining = MutableStateFlow(remainingToday())

    /**
     * Each read recomputes the value from preferences, so a new day shows the full quota even if
     * no tool has run since midnight.
     */
    override val remainingTasks: StateFlow<Int> get() = remaining.also { it.value = remainingToday() }

    override val maxTasks: Int get() = configuration.maxFreeTools

    /** Daily, at the start of the next day, when the used tasks come back. */
    override val executionPolicy: ToolExecutionPolicy
        get() = ToolExecutionPolicy.SpecificTime(
            repeatInterval = 1.days,
            timeToExecute = clock.now(),
            nextExecutionForInitialSchedule = clock.todayIn(timeZone).plus(DatePeriod(days = 1)).atStartOfDayIn(timeZone),
        )

    /**
     * Pro takes precedence, so a tool in both sets is ProOnly; Limited can carry 0 remaining.
     */
    override fun checkAccess(tool: ToolCatalog.Tool): ToolAccess = when (tool) {
        in configuration.proTools -> ToolAccess.Restricted.ProOnly
        in configuration.limitedTools -> ToolAccess.Restricted.Limited(remainingToday())
        else -> ToolAccess.Free
    }

    override fun onToolExecuted(tool: ToolCatalog.Tool) {
        if (tool !in configuration.limitedTools) return
        // The read and the write share one lock, so two runs in this process can't both read 2 and
        // both store 3.
        synchronized(preferences) {
            // Writing today's day together with the count restarts a stale day: if the stored day
            // is yesterday, usedToday gives 0, so 1 is stored.
            preferences.edit().putLong(KEY_DAY, today()).putInt(KEY_USED, usedToday() + 1).apply()
        }
        remaining.value = remainingToday()
    }

    private fun today(): Long = clock.todayIn(timeZone).toEpochDays().toLong()

    /** Tasks used on an earlier day don't count. */
    private fun usedToday(): Int = if (preferences.getLong(KEY_DAY, -1) == today()) preferences.getInt(KEY_USED, 0) else 0

    /**
     * The result is never negative: maxFreeTools 3 with 5 used gives 0.
     */
    private fun remainingToday(): Int = (configuration.maxFreeTools - usedToday()).coerceAtLeast(0)

    private companion object {
        const val KEY_DAY = "day"
        const val KEY_USED = "used"
    }
}
