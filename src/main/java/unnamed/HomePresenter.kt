/*
 * Presents the home screen. It keeps the selected tab across configuration changes, combines the
 * rating flag with the subscription state into a nudge state, and attaches the rating service to
 * the current activity. Tab changes arrive through the state's event sink, and nested screens'
 * navigation goes to this presenter's navigator.
 */
package unnamed

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.dalnezo.app.android.core.domain.rating.InAppRatingService
import com.dalnezo.app.android.payment.PaymentsRepository
import com.slack.circuit.foundation.onNavEvent
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.presenter.Presenter

class HomePresenter(
    val navigator: Navigator,
    val inAppRatingService: InAppRatingService,
    val paymentsRepository: PaymentsRepository,
    val documentsService: DocumentsService,
) : Presenter<HomeScreen.HomeScreenState> {

    fun interface Factory {
        fun create(navigator: Navigator): HomePresenter
    }

    @Composable
    override fun present(): HomeScreen.HomeScreenState {
        // Kept across configuration changes through the retained registry when one is provided.
        val state = rememberRetained { mutableStateOf(HomeTab.Tools) }

        // False until the rating flow emits its first value.
        val shouldShowRatingNudge = inAppRatingService.shouldShowRating().collectAsState(false)
        // collectAsState with no initial value needs a StateFlow, whose current value is used at
        // once.
        val subscriptionState = paymentsRepository.subscriptionState().collectAsState()

        val activity = LocalActivity.current
        // Keyed on the activity, so a new activity after recreation is attached again.
        LaunchedEffect(activity) {
            inAppRatingService.attach(activity)
        }

        // The nudge state is recreated whenever either flow value changes, since both are passed
        // as inputs.
        val nudgeState = rememberRetained(shouldShowRatingNudge.value, subscriptionState.value) {
            derivedStateOf {
                NudgeState(shouldShowRatingNudge.value, subscriptionState.value)
            }
        }

        // ChangeTab writes the retained tab state, which recomposes the presenter with the new
        // page.
        return HomeScreen.HomeScreenState(
            currentScreen = state.value,
            nudgeState = nudgeState.value,
            onNestedNavEvent = navigator::onNavEvent,
            eventSink = { event ->
                when (event) {
                    is HomeScreen.HomeScreenState.HomeScreenEvent.ChangeTab -> state.value = event.page
                }
            },
        )
    }
}
