package com.dalnezo.app.android.payment.paywall

import com.dalnezo.app.android.payment.PaymentPlan
import com.dalnezo.app.android.payment.PaymentPlans
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.parcelize.Parcelize
import unnamed.Review
import unnamed.ReviewFactory
import unnamed.SubscriptionPeriods

@Parcelize
data class PaywallScreen(
    val type: PaywallType = PaywallType.Subscribe
) : Screen {

    /**
     * Renderers cast this to PlanSelection, so Loading and PlansNotAvailable must never reach
     * PriceDisclaimer or ProHeroContent.
     */
    sealed class PaywallState : CircuitUiState {
        data object Loading : PaywallState()

        data object PlansNotAvailable : PaywallState()

        open class PlanSelection(
            open val plans: ImmutableList<PaymentPlan>,
            open val selectedPlan: PaymentPlan,
            val eventSink: (PlanSelectionEvent) -> Unit
        ) : PaywallState() {

            /**
             * True exactly when the selected plan carries an offer under FREE_TRIAL_KEY; the hero
             * and disclaimer texts branch on this.
             */
            val hasFreeTrial: Boolean
                get() = freeTrialOffer != null

            /**
             * Recomputed on every read from the current selectedPlan, so it follows plan changes
             * without cached state.
             */
            val freeTrialOffer: PaymentPlan.Details.Offer?
                get() {
                    val freeTrialKey = FREE_TRIAL_KEY
                    return PaymentPlans.findOffer(plan = selectedPlan, key = freeTrialKey)
                }

            /**
             * Events emitted from a [PlanSelection] state allowing users to alter their current PlanSelection
             */
            sealed interface PlanSelectionEvent {
                /**
                 * A change between plans has occurred. The new plan to be displayed is present in [selectedPlan]
                 */
                data class PlanChanged(val selectedPlan: PaymentPlan) : PlanSelectionEvent
                /**
                 * Carries no data: the plan to confirm is the state's current selectedPlan.
                 */
                data object PlanSelectionConfirmed : PlanSelectionEvent
            }

            /**
             * Passes a no-op event sink, so plan changes and confirmations sent while subscribing
             * are ignored.
             */
            data class Subscribing(
                override val plans: ImmutableList<PaymentPlan>,
                override val selectedPlan: PaymentPlan,
            ) : PlanSelection(plans, selectedPlan, {})
        }
    }

    companion object {
        /**
         * Lookup key handed to PaymentPlans.findOffer; it must match the key the plan offers are
         * stored under.
         */
        const val FREE_TRIAL_KEY = "freetrial"
        val DEFAULT_PERIOD = SubscriptionPeriods.create(1, 0, 0, 0, 0, 0, 0L)
        val REVIEWS = ReviewFactory.of(
            Review(
                quote = "Literally the best app. It got me through school in lockdown and it still is very helpful.",
                author = "Alex Sample",
            ),
            Review(
                quote = "This app realy is all in one! Really help full definitely recommend to yall.",
                author = "Jamie Example",
            ),
            Review(
                quote = "Hi i try so many pdf apps but this app including all in one so happy i fully recommend. Thanks.",
                author = "Robin Tester",
            ),
            Review(
                quote = "Omg... This app is excellent 💯. I'm using Acme website and now I'm installed the app to my phone 📲, higly recommended 😀 thanks. This is so great",
                author = "Casey Placeholder",
            ),
        )
    }
}
