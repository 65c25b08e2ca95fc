package com.dalnezo.app.android.payment.paywall

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.dalnezo.app.android.payment.PaymentPlan
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.resolvePeriod
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import java.time.Period
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.first
import unnamed.Analytics
import unnamed.ErrorReport
import unnamed.Event
import unnamed.InAppPaymentsClient
import unnamed.LogDispatcher
import unnamed.PurchaseState

class PaywallPresenter(
    val navigator: Navigator,
    val screen: PaywallScreen,
    val paymentsRepository: PaymentsRepository,
    val analytics: Analytics,
    val billing: InAppPaymentsClient,
    val context: Context,
) : Presenter<PaywallScreen.PaywallState> {

    interface PaywallPresenterFactory {
        fun create(
            navigator: Navigator,
            screen: PaywallScreen,
        ): PaywallPresenter
    }

    @Composable
    override fun present(): PaywallScreen.PaywallState {
        // No inputs, so the impression is tracked once for this composition.
        LaunchedEffect(Unit) {
            analytics.dispatch(Event("mobile.paywall.shown", mapOf("tool" to screen.type.limitedTool?.key)))
        }

        // Stays null until the repository call finishes; null drives the Loading state below.
        val availablePlans by produceState<ImmutableList<PaymentPlan>?>(null) {
            // Plans ordered from the highest price amount to the lowest
            value = paymentsRepository.availablePlans().await().sortedByDescending { it.details.price.amount }.toImmutableList()
        }

        // Keying the retained selection on the plan list resets the preselection whenever a new
        // list arrives; the dearest plan is preselected.
        var preselectedPlan by rememberRetained(availablePlans) { mutableStateOf(availablePlans?.firstOrNull()) }

        // Set when the user confirms the selected plan, cleared once the purchase flow has answered.
        var purchasing by remember { mutableStateOf(false) }

        val plans = availablePlans
        val plan = preselectedPlan
        // Order matters: null is Loading, an empty list is PlansNotAvailable, and only then is the
        // preselected plan checked.
        return when {
            plans == null -> PaywallScreen.PaywallState.Loading
            plans.isEmpty() -> PaywallScreen.PaywallState.PlansNotAvailable
            plan != null && purchasing -> {
                // Falls back to DEFAULT_PERIOD when the plan gives no period of its own.
                val period = resolvePeriod(plan, PaywallScreen.DEFAULT_PERIOD)
                LaunchedEffect(plan) {
                    purchase(plan, period)
                    purchasing = false
                }
                PaywallScreen.PaywallState.PlanSelection.Subscribing(plans, plan)
            }
            plan != null -> PaywallScreen.PaywallState.PlanSelection(plans, plan) { event ->
                when (event) {
                    is PaywallScreen.PaywallState.PlanSelection.PlanSelectionEvent.PlanChanged -> preselectedPlan = event.selectedPlan
                    PaywallScreen.PaywallState.PlanSelection.PlanSelectionEvent.PlanSelectionConfirmed -> purchasing = true
                }
            }
            // Reached when plans exist but no plan is preselected.
            else -> PaywallScreen.PaywallState.PlansNotAvailable
        }
    }

    /**
     * Runs the store's purchase flow for [plan], with its free trial when the plan has one. A paid
     * purchase closes the paywall; any other answer leaves the plans on screen.
     */
    private suspend fun purchase(plan: PaymentPlan, period: Period) {
        val product = billing.getSubscriptionPlans().await().find { it.productId == plan.id.value } ?: return
        val basePlan = product.subscriptionOfferDetails.find { it.basePlanId == plan.basePlanId } ?: return
        val trial = basePlan.offerTags.find { it.id == PaywallScreen.FREE_TRIAL_KEY }
        LogDispatcher.DEFAULT.dispatch(ErrorReport("Purchasing plan", mapOf("plan" to plan.id.value, "period" to period, "trial" to trial?.id), null))
        val answer = billing.launchBillingFlow(context as Activity, product, basePlan, trial, null, null).first { it != PurchaseState.Initial }
        if (answer is PurchaseState.Acknowledgement && answer.acknowledged) navigator.pop()
    }
}
