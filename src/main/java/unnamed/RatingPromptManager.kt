package unnamed

import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Every flow built in init runs on its own scope and is never cancelled, so the manager is meant
 * to live as long as the app.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public class RatingPromptManager(
    public val config: RatingAppConfiguration,
    keyValueStoreFactory: KeyValueStore.ProviderFactoryBuilder,
    public val analytics: Analytics,
    public val logger: LogDispatcher,
    taskNotificationsPublisher: ToolNotificationPublisher,
    dispatcher: CoroutineDispatcher
) : RatingPromptApi {

    public val keyValueStore: KeyValueStore =
        keyValueStoreFactory.create("com.dalnezo.app.android.in_app_rating.store")

    public val promptShownWithoutResponse: Lazy<Any?> = lazy(LazyInitializer(3))

    /**
     * A missing key counts as false, so a fresh install has not rated yet.
     */
    private val didAskForRating: Boolean
        get() = keyValueStore.get(
            Boolean::class,
            "com.dalnezo.app.android.in_app_rating.did_user_tap_on_the_rating_star"
        ) == true

    // True while the prompt must stay hidden: already rated, still in the rate-later
    // cooldown, or postponed too often.
    public val ratePromptAllowed: MutableStateFlow<Boolean> = MutableStateFlow(
        if (!didAskForRating && isRateLaterCooldownActive(config.minDaysBeforeRatingPrompt)) {
            (keyValueStore.get(
                Int::class,
                "com.dalnezo.app.android.in_app_rating.number_of_rate_later_taps"
            ) ?: 0) >= config.maxRateLater
        } else {
            // Once the user has rated, or when the cooldown check is false, the prompt starts
            // suppressed.
            true
        }
    )

    override val state: Flow<RatingPromptState>

    init {
        // SupervisorJob keeps one failing collector from cancelling the others that share this
        // scope.
        val scope = CoroutineScope(SupervisorJob() + dispatcher)

        val isPromptShownWithoutResponseFlow = MutableStateFlow(
            value = isPromptShownWithoutResponse()
        )

        // The flag is written to the store, not just to memory, so a prompt shown but unanswered
        // is still pending after a restart.
        taskNotificationsPublisher.taskNotifications()
            .filterIsInstance<RatePromptToolNotificationTask>()
            .map {
                keyValueStore.put(
                    "com.dalnezo.app.android.in_app_rating.rating_prompt_was_shown_without_response",
                    true,
                    Boolean::class
                )
                true
            }
            .onEach { isPromptShownWithoutResponseFlow.value = it }
            .launchIn(scope)

        ratePromptAllowed
            .onEach { suppressed ->
                if (suppressed) {
                    // Only the in-memory flag is cleared here. The stored flag is reset by the two
                    // tap handlers.
                    isPromptShownWithoutResponseFlow.value = false
                }
            }
            .launchIn(scope)

        // The prompt is available only when it was shown without a response and is not suppressed.
        val isPromptAvailableFlow = combine(
            flow = isPromptShownWithoutResponseFlow,
            flow2 = ratePromptAllowed,
            transform = { shownWithoutResponse, suppressed ->
                shownWithoutResponse && !suppressed
            }
        ).stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = isPromptShownWithoutResponseFlow.value && !ratePromptAllowed.value
        )

        // mapLatest drops a state that is still being built when a newer availability value
        // arrives.
        state = isPromptAvailableFlow.mapLatest { isAvailable ->
            RatingPromptState(isAvailable, config)
        }
    }

    override fun onRateLaterTapped() {
        logger.dispatch(
            ErrorReport(
                message = "User tapped on rate later",
            )
        )

        // Writing this timestamp restarts the cooldown that isRateLaterCooldownActive measures in
        // days.
        keyValueStore.put(
            "com.dalnezo.app.android.in_app_rating.last_rate_later_timestamp",
            DateUtils.now().toEpochMilliseconds(),
            Long::class
        )

        // The counter starts from 0 when no value is stored yet and grows by one on each tap.
        (keyValueStore.get(
            Int::class,
            "com.dalnezo.app.android.in_app_rating.number_of_rate_later_taps"
        ) ?: 0).let {
            keyValueStore.put(
                "com.dalnezo.app.android.in_app_rating.number_of_rate_later_taps",
                it + 1,
                Int::class
            )
        }

        keyValueStore.put(
            "com.dalnezo.app.android.in_app_rating.rating_prompt_was_shown_without_response",
            false,
            Boolean::class
        )

        // Suppresses at once, so the combined flow emits false without waiting for a restart.
        ratePromptAllowed.value = true
    }

    override fun onRatingSelected(rating: Int) {
        logger.dispatch(
            ErrorReport(
                "User rated the app with $rating stars"
            )
        )

        analytics.sendEvent("mobile.rating_banner.rated") {
            int("stars", rating)
        }

        // This flag is checked at startup and keeps the prompt suppressed for good once it is set.
        keyValueStore.put(
            "com.dalnezo.app.android.in_app_rating.did_user_tap_on_the_rating_star",
            true,
            Boolean::class
        )

        keyValueStore.put(
            "com.dalnezo.app.android.in_app_rating.rating_prompt_was_shown_without_response",
            false,
            Boolean::class
        )

        ratePromptAllowed.value = true
    }

    public fun isPromptShownWithoutResponse(): Boolean = keyValueStore.get(
        Boolean::class,
        "com.dalnezo.app.android.in_app_rating.rating_prompt_was_shown_without_response"
    ) == true

    // Returns true when no rate-later tap is stored or the given number of days has passed since it.
    public fun isRateLaterCooldownActive(
        days: Int
    ): Boolean {
        return keyValueStore.get(
            Long::class,
            "com.dalnezo.app.android.in_app_rating.last_rate_later_timestamp"
        )?.let {
            // Example: a tap at day 0 with days = 7 gives true only after day 7. With no stored
            // tap the result is true.
            DateTimeInstant(Instant.ofEpochMilli(it))
                .plus(
                    days.toDuration(DurationUnit.DAYS)
                ) < DateUtils.now()
        } ?: true
    }
}
