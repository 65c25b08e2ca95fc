package com.dalnezo.app.android.payment.paywall

import android.content.Context

import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionPlan
import com.dalnezo.app.android.payment.resolvePeriod

import kotlinx.collections.immutable.ImmutableList

import unnamed.ActivityResultNavigator
import unnamed.Analytics
import unnamed.Composer2
import unnamed.Effects
import unnamed.ImmutableLists
import unnamed.ImpressionEffects
import unnamed.MutableState
import unnamed.PresenterCallbacks
import unnamed.ProducedStates
import unnamed.PurchaseEffect
import unnamed.RetainedValues
import unnamed.ScreenPresenter
import unnamed.SelectionCallbacks
import unnamed.SelfSortSurveyService
import unnamed.StateCallbacks
import unnamed.States
import unnamed.UiState
import unnamed.ValueProducerScope

class PaywallPresenter(
    val navigator: ActivityResultNavigator,
    val screen: PaywallScreen,
    val paymentsRepository: PaymentsRepository,
    val analytics: Analytics,
    val selfSortSurveyService: SelfSortSurveyService,
    val context: Context,
) : ScreenPresenter<PaywallScreen.PaywallState> {

    interface PaywallPresenterFactory {
        fun create(
            navigator: ActivityResultNavigator,
            screen: PaywallScreen,
        ): PaywallPresenter
    }

    // Composer bookkeeping is explicit: every replace group and remembered value uses its fixed group key.
    @Suppress("UNCHECKED_CAST")
    override fun present(changed: Int, composer: Composer2): UiState {
        composer.startReplaceGroup(1103907710)
        val impressionInputs = arrayOf<Any?>()
        composer.startReplaceGroup(5004770)
        // Changed bits equal to 4 after xor 6 mean the presenter is known to have changed; higher
        // values fall back to composer.changed(this).
        val changedBits = (changed and 0xe) xor 6
        val presenterChanged = changedBits > 4 && composer.changed(this) || (changed and 6) == 4
        var onImpression = composer.rememberedValue()
        // Callbacks are rebuilt only when the presenter changed or nothing was remembered yet, so
        // recompositions reuse the same instance.
        if (presenterChanged || onImpression === Composer2.Empty) {
            onImpression = PresenterCallbacks(this, 4)
            composer.updateRememberedValue(onImpression)
        }
        composer.endReplaceGroup()
        // Empty input array, so the impression callback keys on nothing and fires once for this
        // composition.
        ImpressionEffects.track(impressionInputs, onImpression as () -> Unit, composer, 0)

        composer.startReplaceGroup(5004770)
        val fetcherChanged = changedBits > 4 && composer.changed(this) || (changed and 6) == 4
        var fetchPlans = composer.rememberedValue()
        if (fetcherChanged || fetchPlans === Composer2.Empty) {
            val producer: suspend ValueProducerScope<ImmutableList<SubscriptionPlan>?>.() -> Unit = {
                // Plans ordered from the highest price amount to the lowest
                value = ImmutableLists.copyOf(
                    paymentsRepository.availablePlans().await().sortedByDescending { it.details.price.amount }
                )
            }
            fetchPlans = producer
            composer.updateRememberedValue(fetchPlans)
        }
        composer.endReplaceGroup()
        // Stays null until the repository call finishes; null drives the Loading state below.
        val availablePlans = ProducedStates.produce(
            fetchPlans as suspend ValueProducerScope<ImmutableList<SubscriptionPlan>?>.() -> Unit,
            composer
        )

        // Keying the retained selection on the plan list resets the preselection whenever a new
        // list arrives.
        val retainInputs = arrayOf<Any?>(availablePlans.value)
        composer.startReplaceGroup(5004770)
        val plansChanged = composer.changed(availablePlans)
        var initialSelection = composer.rememberedValue()
        if (plansChanged || initialSelection === Composer2.Empty) {
            initialSelection = StateCallbacks(availablePlans, 2)
            composer.updateRememberedValue(initialSelection)
        }
        composer.endReplaceGroup()
        // Retained value survives recomposition; its initial value comes from StateCallbacks over
        // the produced plans.
        val preselectedPlan = RetainedValues.rememberRetained(
            retainInputs,
            null,
            initialSelection as () -> Any?,
            composer,
            0,
            2
        ) as MutableState<SubscriptionPlan?>

        composer.startReplaceGroup(1849434622)
        var showPlansState = composer.rememberedValue()
        // The show-plans flag starts false and is remembered for the life of this group.
        if (showPlansState === Composer2.Empty) {
            showPlansState = States.mutable(false)
            composer.updateRememberedValue(showPlansState)
        }
        val shouldShowPlans = showPlansState as MutableState<Boolean>
        composer.endReplaceGroup()

        val state: PaywallScreen.PaywallState
        // Order matters: null is Loading, an empty list is Empty, and only then is the preselected
        // plan checked.
        if (availablePlans.value == null) {
            composer.startReplaceGroup(-48967319)
            composer.endReplaceGroup()
            state = PaywallScreen.PaywallState.Loading
        } else {
            val plans = availablePlans.value
            if (plans != null && plans.isEmpty()) {
                composer.startReplaceGroup(-48823169)
                composer.endReplaceGroup()
                state = PaywallScreen.PaywallState.Empty
            } else if (availablePlans.value != null && preselectedPlan.value != null && shouldShowPlans.value) {
                composer.startReplaceGroup(-48574704)
                val plan = preselectedPlan.value as SubscriptionPlan
                // Falls back to DEFAULT_PERIOD when the plan gives no period of its own.
                val period = resolvePeriod(plan, PaywallScreen.DEFAULT_PERIOD)
                composer.startReplaceGroup(1383598943)
                Effects.launched(
                    composer,
                    plan,
                    PurchaseEffect(this, plan, period, null, shouldShowPlans, period, this, shouldShowPlans)
                )
                composer.endReplaceGroup()
                val planList = availablePlans.value as ImmutableList<SubscriptionPlan>
                state = PaywallScreen.PaywallState.PlanSelection.Purchasing(planList, plan)
                composer.endReplaceGroup()
            } else if (availablePlans.value != null && preselectedPlan.value != null && !shouldShowPlans.value) {
                composer.startReplaceGroup(-47155400)
                val planList = availablePlans.value as ImmutableList<SubscriptionPlan>
                val plan = preselectedPlan.value as SubscriptionPlan
                composer.startReplaceGroup(-1633490746)
                val selectionChanged = composer.changed(preselectedPlan)
                var planSelectionEvent = composer.rememberedValue()
                if (selectionChanged || planSelectionEvent === Composer2.Empty) {
                    // The selection handler writes into preselectedPlan and shouldShowPlans; it is
                    // rebuilt whenever the selection state object changes.
                    planSelectionEvent = SelectionCallbacks(1, preselectedPlan, shouldShowPlans)
                    composer.updateRememberedValue(planSelectionEvent)
                }
                composer.endReplaceGroup()
                state = PaywallScreen.PaywallState.PlanSelection(
                    planList,
                    plan,
                    planSelectionEvent as (SubscriptionPlan) -> Unit
                )
                composer.endReplaceGroup()
            } else {
                // Reached when plans exist but no plan is preselected, which is also shown as
                // Empty.
                composer.startReplaceGroup(-46340193)
                composer.endReplaceGroup()
                state = PaywallScreen.PaywallState.Empty
            }
        }
        composer.endReplaceGroup()
        return state
    }
}
