package unnamed

import com.dalnezo.app.android.features.account.AccountPresenter
import com.dalnezo.app.android.features.account.AccountScreen
import com.dalnezo.app.android.payment.paywall.PaywallScreen
import com.dalnezo.app.android.payment.paywall.PaywallType

class ContentLambda2(
    @JvmField val receiver: Any?,
    @JvmField val firstArgument: Any?,
    @JvmField val secondArgument: Any?,
    @JvmField val lambdaId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // Case 0 handles account screen events; any other lambdaId chooses between two content
        // builders.
        when(lambdaId) {
            0 -> {
                val it = p0 as AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount.Event
                if(it == AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount.Event.SubscribeClicked) {
                    (receiver as AccountPresenter).navigator.navigate(PaywallScreen(PaywallType.Subscribe))
                    return Unit
                }
                // Only SubscribeClicked and NavigationItemClicked are expected; any other event
                // throws NoWhenBranchMatchedException.
                if(it !is AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount.Event.NavigationItemClicked) throw NoWhenBranchMatchedException()
                (receiver as AccountPresenter).handleNavigationItemEvent(it.item, (firstArgument as SecondaryState), (secondArgument as ContinuationArg))
                return Unit
            }
            else -> {
                val it = p0 as AnimatedState<*>
                // The predicate is given the initial and target states; true picks the first
                // builder, false the second.
                if((receiver as (Any?, Any?) -> Boolean).invoke(it.initialState(), it.targetState())) {
                    return (firstArgument as (AnimatedState<*>) -> ComposeContent).invoke(it)
                }
                return (secondArgument as (AnimatedState<*>) -> ComposeContent).invoke(it)
            }
        }
    }
}
