package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.dalnezo.app.android.payment.PaymentsRepository
import unnamed.RetainedState.rememberRetained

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
        val state = rememberRetained { mutableStateOf(HomeState()) }

        val shouldShowRatingNudge = inAppRatingService.shouldShowRating().collectAsState(false)
        val subscriptionState = paymentsRepository.subscriptionState().collectAsState()

        val activity = LocalActivity.current
        KeyedEffect {
            inAppRatingService.attach(activity)
        }

        // The nudge state is recreated whenever either flow value changes, since both are passed
        // as inputs.
        val nudgeState = rememberRetained(shouldShowRatingNudge.value, subscriptionState.value) {
            derivedStateOf {
                NudgeState(shouldShowRatingNudge.value, subscriptionState.value)
            }
        }

        // Keyed on Unit, so collection starts once and lasts while this composition is active;
        // each emission replaces the whole state.
        LaunchedEffect(Unit) {
            documentsService.homeState().collect { state.value = it }
        }

        return HomeScreen.HomeScreenState(
            dialogCoordinator = state.value,
            nudgeState = nudgeState.value,
            eventSink = navigator::onNavEvent,
            dialogEventSink = { state.value = it },
        )
    }
}
