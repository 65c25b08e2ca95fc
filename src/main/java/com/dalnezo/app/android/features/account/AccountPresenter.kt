package com.dalnezo.app.android.features.account

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalUriHandler
import com.dalnezo.app.android.payment.PaymentPlan
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.findFreeTrialOffer
import com.dalnezo.app.android.payment.trialDays
import com.dalnezo.app.android.payment.paywall.PaywallScreen
import com.dalnezo.app.android.payment.paywall.PaywallType
import com.slack.circuit.runtime.presenter.Presenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.Completed
import unnamed.NavigationItem
import unnamed.Navigator
import unnamed.SignInScreen
import unnamed.StartActivityContract
import unnamed.WebLinks
import unnamed.rememberActivityLauncher

class AccountPresenter(
    private val accountRepository: AccountRepository,
    val navigator: Navigator,
    private val paymentsRepository: PaymentsRepository
) : Presenter<AccountScreen.ViewState> {

    // The web pages of the menu open through the composition's URI handler.
    private var openUri: (String) -> Unit = {}

    @Composable
    override fun present(): AccountScreen.ViewState {
        // Each value below is collected as composable state, so a change in subscription, account,
        // products or purchase recomposes the screen.
        val subscriptionState = paymentsRepository.subscriptionState().collectAsState()

        // Stays null until the product fetch completes or when no free-trial offer exists, so
        // trial days are shown as absent meanwhile.
        val freeTrialOffer = produceState<PaymentPlan.Details.Offer?>(null) {
            value = findFreeTrialOffer(paymentsRepository.availablePlans().await())
        }

        val account = accountRepository.observeAccount().collectAsState()

        val purchaseDelegate = paymentsRepository.subscriptionPurchase().collectAsState()

        // The activity result is ignored here; the account refresh done inside the activity
        // reaches this screen through the collected account state.
        val launcher = rememberActivityLauncher(
            StartActivityContract<AccountManagementActivity, AccountManagementActivity.Destination>(AccountManagementActivity::class)
        ) { }

        val coroutineScope = rememberCoroutineScope()

        val uriHandler = LocalUriHandler.current
        openUri = uriHandler::openUri

        // With a subscription, the subscription content types carry its state and trial days are not
        // needed; without one, the free-trial content types carry the trial length for display.
        if (subscriptionState.value.isSubscribed) {
            val activeAccount = account.value

            return if (activeAccount != null) {
                AccountScreen.ViewState.ContentState.SubscriptionContent.WithAccount(
                    activeAccount.email,
                    subscriptionState.value,
                    purchaseDelegate.value
                ) { event ->
                    when (event) {
                        is AccountScreen.ViewState.ContentState.SubscriptionContent.WithAccount.Event.NavigationItemClicked ->
                            handleNavigationItemEvent(event.item, coroutineScope, launcher)
                    }
                }
            } else {
                AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount(
                    subscriptionState.value,
                    purchaseDelegate.value
                ) { event -> handleSignedOutEvent(event, coroutineScope, launcher) }
            }
        } else {
            val activeAccount = account.value

            return if (activeAccount != null) {
                // A signed-in user gets the trial length from trialDays(), while a signed-out user
                // gets it from the first pricing phase's billing period.
                AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount(
                    activeAccount.email,
                    freeTrialOffer.value?.trialDays()
                ) { event ->
                    when (event) {
                        AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount.Event.Subscribe ->
                            navigator.goTo(PaywallScreen(PaywallType.Subscribe))
                        is AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount.Event.NavigationItemClicked ->
                            handleNavigationItemEvent(event.item, coroutineScope, launcher)
                    }
                }
            } else {
                AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount(
                    freeTrialOffer.value
                        ?.prices
                        ?.firstOrNull()
                        ?.period
                        ?.days
                ) { event ->
                    when (event) {
                        AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount.Event.SignIn -> navigator.goTo(SignInScreen(0))
                        AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount.Event.CreateAccount -> navigator.goTo(Completed)
                        is AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount.Event.NavigationItemClicked ->
                            handleNavigationItemEvent(event.item, coroutineScope, launcher)
                    }
                }
            }
        }
    }

    /** A subscriber without an account signs in or creates one (the sign-in screens), or opens a menu entry. */
    private fun handleSignedOutEvent(
        event: AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount.Event,
        coroutineScope: CoroutineScope,
        launcher: ManagedActivityResultLauncher<AccountManagementActivity.Destination, *>
    ) = when (event) {
        AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount.Event.SignIn -> navigator.goTo(SignInScreen(0))
        AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount.Event.CreateAccount -> navigator.goTo(Completed)
        is AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount.Event.NavigationItemClicked ->
            handleNavigationItemEvent(event.item, coroutineScope, launcher)
    }

    /**
     * Maps each navigation item to an action: account and subscription management open
     * AccountManagementActivity, support and privacy open their web pages, and sign out runs in
     * the screen's coroutine scope.
     */
    fun handleNavigationItemEvent(
        event: NavigationItem,
        coroutineScope: CoroutineScope,
        launcher: ManagedActivityResultLauncher<AccountManagementActivity.Destination, *>
    ) {
        when (event) {
            NavigationItem.ManageAccount -> launcher.launch(
                AccountManagementActivity.Destination.ManageAccount
            )
            NavigationItem.ManageSubscription -> launcher.launch(
                AccountManagementActivity.Destination.ManageSubscription
            )
            NavigationItem.Support -> openUri(WebLinks.supportUrl)
            NavigationItem.Privacy -> openUri(WebLinks.privacyUrl)
            NavigationItem.Preferences -> Unit
            NavigationItem.SignOut -> {
                coroutineScope.launch {
                    accountRepository.signOut()
                }
            }
        }
    }

    interface Factory {
        fun create(navigator: Navigator): AccountPresenter
    }
}
