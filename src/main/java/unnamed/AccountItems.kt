/*
 * Fills the account screen's lazy list from its view state. Each of the four content states adds
 * one header item, whose prompt depends on whether the user has a subscription or a free trial and
 * whether an account exists. Every state but Loading then adds the menu item. Clicks go back as
 * events through the state's own eventSink, except linking receipts, which launches the suspend
 * action passed in on the given scope.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalnezo.app.android.features.account.AccountHeaderCard
import com.dalnezo.app.android.features.account.AccountLinkPrompt
import com.dalnezo.app.android.features.account.AccountMenuList
import com.dalnezo.app.android.features.account.AccountScreen.ViewState
import com.dalnezo.app.android.features.account.AccountScreen.ViewState.ContentState.FreeTrialContent
import com.dalnezo.app.android.features.account.AccountScreen.ViewState.ContentState.SubscriptionContent
import com.dalnezo.app.android.features.account.CreateAccountPrompt
import com.dalnezo.app.android.features.account.SubscribePrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Links the store subscription to the signed-in account; the account screen's host provides it, none by default. */
val LocalSubscriptionAction = staticCompositionLocalOf<(suspend () -> Unit)?> { null }

/**
 * The account screen's rows for [state]: the header (avatar, name, plan) with its prompt (link the
 * subscription, create an account or sign in, subscribe), then the menu. Loading shows nothing.
 */
fun LazyListScope.accountItems(state: ViewState, scope: CoroutineScope, subscriptionAction: (suspend () -> Unit)?) {
    // The return skips the menu item too, not just the header.
    when (state) {
        is ViewState.Loading -> return
        is SubscriptionContent.WithAccount -> item {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Bottom padding sits on the header here because the link prompt under it is
                // optional; the other states put it on their prompt.
                AccountHeaderCard(state.email, state.subscriptionStatus, Modifier.padding(top = 24.dp, bottom = 16.dp))
                // The link prompt needs both unlinked receipts and a host-supplied action; a null
                // action hides it even when receipts are waiting.
                if (state.unlinkedReceipts != null && subscriptionAction != null) {
                    // The action is suspending, so the click launches it in the given scope, which
                    // decides how long it may run.
                    AccountLinkPrompt(Modifier) { scope.launch { subscriptionAction() } }
                }
            }
        }
        is SubscriptionContent.WithoutAccount -> item {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Without an account there is no email, so the header gets null for it and still
                // shows the subscription status.
                AccountHeaderCard(null, state.subscriptionStatus, Modifier.padding(top = 24.dp))
                CreateAccountPrompt(
                    Modifier.padding(bottom = 16.dp),
                    { state.eventSink(SubscriptionContent.WithoutAccount.Event.CreateAccount) },
                    { state.eventSink(SubscriptionContent.WithoutAccount.Event.SignIn) },
                )
            }
        }
        is FreeTrialContent.WithAccount -> item {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A free trial has no subscription status to show, so the header gets null for it.
                AccountHeaderCard(state.email, null, Modifier.padding(top = 24.dp))
                SubscribePrompt(state.freeTrialDuration, Modifier.padding(bottom = 16.dp)) {
                    state.eventSink(FreeTrialContent.WithAccount.Event.Subscribe)
                }
            }
        }
        is FreeTrialContent.WithoutAccount -> item {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AccountHeaderCard(null, null, Modifier.padding(top = 24.dp))
                CreateAccountPrompt(
                    Modifier.padding(bottom = 16.dp),
                    { state.eventSink(FreeTrialContent.WithoutAccount.Event.CreateAccount) },
                    { state.eventSink(FreeTrialContent.WithoutAccount.Event.SignIn) },
                )
            }
        }
    }
    item {
        // toSet drops repeated navigation items and keeps the first-seen order. The click
        // re-checks the state only to pick that state's own Event type, and Loading never gets
        // here because of the early return.
        AccountMenuList(items = state.navigationItems.toSet()) { item ->
            when (state) {
                is SubscriptionContent.WithAccount -> state.eventSink(SubscriptionContent.WithAccount.Event.NavigationItemClicked(item))
                is SubscriptionContent.WithoutAccount -> state.eventSink(SubscriptionContent.WithoutAccount.Event.NavigationItemClicked(item))
                is FreeTrialContent.WithAccount -> state.eventSink(FreeTrialContent.WithAccount.Event.NavigationItemClicked(item))
                is FreeTrialContent.WithoutAccount -> state.eventSink(FreeTrialContent.WithoutAccount.Event.NavigationItemClicked(item))
                is ViewState.Loading -> Unit
            }
        }
    }
}
