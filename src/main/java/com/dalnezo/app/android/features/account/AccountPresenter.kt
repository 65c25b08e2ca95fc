package com.dalnezo.app.android.features.account

import androidx.compose.runtime.Composable
import com.dalnezo.app.android.payment.BillingProduct
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.findFreeTrialOffer
import com.dalnezo.app.android.payment.trialDays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.ActivityContract
import unnamed.ActivityLauncher
import unnamed.NavigationItem
import unnamed.Navigator
import unnamed.ScreenRenderer
import unnamed.StartActivityContract
import unnamed.WebScreen
import unnamed.collectValue
import unnamed.freeTrialFaqUrl
import unnamed.freeTrialInfoUrl
import unnamed.localizedUrl
import unnamed.produceValue
import unnamed.rememberActivityLauncher
import unnamed.rememberScope

class AccountPresenter(
    private val accountRepository: AccountRepository,
    private val navigator: Navigator,
    private val paymentsRepository: PaymentsRepository
) : ScreenRenderer<AccountScreen.ViewState> {

    @Composable
    override fun present(): AccountScreen.ViewState {
        // Each value below is collected as composable state, so a change in subscription, account,
        // products or purchase recomposes the screen.
        val subscriptionState = paymentsRepository.subscriptionState().collectValue()

        // Stays null until the product fetch completes or when no free-trial offer exists, so
        // trial days are shown as absent meanwhile.
        val freeTrialOffer = produceValue<BillingProduct.Subscription.Offer?> {
            value = findFreeTrialOffer(paymentsRepository.products().fetch())
        }

        val account = accountRepository.account().collectValue()

        val purchaseDelegate = paymentsRepository.subscriptionPurchase().collectValue()

        // The activity result is ignored here; the account refresh done inside the activity
        // reaches this screen through the collected account state.
        val launcher = rememberActivityLauncher(
            StartActivityContract(AccountManagementActivity::class)
        ) { }

        val coroutineScope = rememberScope()

        // With a subscription, the free-trial content types are used and trial days are not
        // needed; without one, the subscription content types carry the trial length for display.
        if (subscriptionState.value.hasSubscription) {
            val activeAccount = account.value

            return if (activeAccount != null) {
                AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount(
                    activeAccount.email,
                    subscriptionState.value,
                    purchaseDelegate.value
                ) { event -> handleNavigationItemEvent(event, coroutineScope, launcher) }
            } else {
                AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount(
                    subscriptionState.value,
                    purchaseDelegate.value
                ) { event -> handleNavigationItemEvent(event, coroutineScope, launcher) }
            }
        } else {
            val activeAccount = account.value

            return if (activeAccount != null) {
                // A signed-in user gets the trial length from trialDays(), while a signed-out user
                // gets it from the first pricing phase's billing period.
                AccountScreen.ViewState.ContentState.SubscriptionContent.WithAccount(
                    activeAccount.email,
                    freeTrialOffer.value?.trialDays()
                ) { event -> handleNavigationItemEvent(event, coroutineScope, launcher) }
            } else {
                AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount(
                    freeTrialOffer.value
                        ?.pricingPhases
                        ?.firstOrNull()
                        ?.billingPeriod
                        ?.days()
                ) { event -> handleNavigationItemEvent(event, coroutineScope, launcher) }
            }
        }
    }

    /**
     * Maps each navigation item to an action: account and subscription management open
     * AccountManagementActivity, the trial links open a localized web screen, and log out runs in
     * the screen's coroutine scope.
     */
    fun handleNavigationItemEvent(
        event: NavigationItem,
        coroutineScope: CoroutineScope,
        launcher: ActivityLauncher<AccountManagementActivity.Destination, ActivityContract.Result.Finished>
    ) {
        when (event) {
            NavigationItem.ManageAccount -> launcher.launch(
                AccountManagementActivity.Destination.ManageAccount
            )
            NavigationItem.ManageSubscription -> launcher.launch(
                AccountManagementActivity.Destination.ManageSubscription
            )
            NavigationItem.FreeTrialInfo -> navigator.navigate(
                WebScreen(localizedUrl(freeTrialInfoUrl), null)
            )
            NavigationItem.FreeTrialFaq -> navigator.navigate(
                WebScreen(localizedUrl(freeTrialFaqUrl), null)
            )
            NavigationItem.LogOut -> {
                coroutineScope.launch {
                    accountRepository.logOut()
                }
            }
        }
    }

    interface Factory {
        fun create(navigator: Navigator): AccountPresenter
    }
}
