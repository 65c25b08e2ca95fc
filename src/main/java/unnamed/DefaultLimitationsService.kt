package unnamed

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import com.dalnezo.app.android.limitations.FreeTaskAvailableNotificationPoster
import com.dalnezo.app.android.payment.PaymentsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class DefaultLimitationsService(
    @JvmField val strategy: LimitationStrategy,
    @JvmField val paymentsRepository: PaymentsRepository,
    workManager: WorkManager,
    @JvmField val toolExecutionNotificationsPublisher: ToolNotificationPublisher,
    @JvmField val logger: LogDispatcher

) : ToolSelector {

    override val remainingTasks: Flow<Int>

    init {
        // Records which strategy is active; strategies of any other type are logged as "unknown".
        logger.state["limitations"] = when (strategy) {
            is DailyStrategy -> "daily"
            is ToolAccessPolicy -> "no_free_tasks"
            else -> "unknown"
        }

        // This scope is never cancelled here, so tool-event collection lasts as long as the
        // process.
        CoroutineScope(defaultCoroutineContext()).launch {
            toolExecutionNotificationsPublisher.events.collect(
                ToolEventCollector(PaymentStateCollector<ToolEvent>(this@DefaultLimitationsService))
            )
        }

        when (val policy = strategy.executionPolicy) {
            // Without an execution policy, any earlier scheduled notification work is cancelled by
            // that worker name.
            null -> workManager.cancelUniqueWork("com.dalnezo.app.android.limitations.FreeTaskAvailableNotificationPoster")
            // Repeat-interval policies are not scheduled by this service.
            is ToolExecutionPolicy.RepeatInterval -> throw NullPointerException()
            is ToolExecutionPolicy.SpecificTime -> {
                // Periodic work runs at most every 15 minutes (900000 ms).
                val interval = policy.repeatInterval.inWholeMilliseconds.coerceAtLeast(900000L)
                // If the target time is after the next scheduled execution, one extra interval is
                // added; e.g. a 10-minute gap with a 15-minute interval gives a 25-minute delay.
                val initialDelay = if (policy.timeToExecute > policy.nextExecutionForInitialSchedule) {
                    (policy.timeToExecute - policy.nextExecutionForInitialSchedule).inWholeMilliseconds + interval
                } else {
                    (policy.nextExecutionForInitialSchedule - policy.timeToExecute).inWholeMilliseconds
                }

                // The interval was raised to at least 15 minutes above, the smallest periodic
                // interval WorkManager accepts.
                val request = PeriodicWorkRequest.Builder(
                    FreeTaskAvailableNotificationPoster::class.java,
                    interval,
                    TimeUnit.MILLISECONDS
                )
                    .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                    .build()

                workManager.enqueueUniquePeriodicWork("com.dalnezo.app.android.limitations.FreeTaskAvailableNotificationPoster", ExistingPeriodicWorkPolicy.UPDATE, request)
            }
        }

        // Logging happens only while someone collects the flow, once per emitted value.
        remainingTasks = strategy.remainingTasks.onEach { remaining ->
            LogHelpers.log("Remaining tasks changed to: $remaining", emptyMap(), null, logger)
        }
    }

    override val maxTasks: Int get() = strategy.maxTasks

    /**
     * An active subscription grants unlimited access without consulting the strategy.
     */
    override fun checkAccess(tool: ToolCatalog.Tool): ToolAccess {
        return if (paymentsRepository.subscriptionState().value.isSubscribed) ToolAccess.Unlimited else strategy.checkAccess(tool)
    }
}
