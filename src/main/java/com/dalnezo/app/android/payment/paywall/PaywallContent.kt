package com.dalnezo.app.android.payment.paywall

import androidx.compose.runtime.Composer
import unnamed.BackStack
import unnamed.CircuitLocals
import unnamed.ComposableLambdas
import unnamed.DelegatingScreenRouter

class PaywallContent(
    val activity: PaywallActivity,
    val paywallState: DelegatingScreenRouter,
    val screenState: BackStack
) : Function2<Composer, Int, Unit> {
    /**
     * Same skip check as the activity's content lambda: low bits equal to 2 with skipping allowed
     * means nothing to redraw.
     */
    override fun invoke(composer: Composer, index: Int) {
        if ((index and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Provides the activity's circuit to the navigation content beneath it; circuit must
            // be set before composition reaches this point.
            CircuitLocals.provide(
                activity.circuit,
                null,
                ComposableLambdas.remember(-260975529, PaywallNavigationContent(paywallState, screenState), composer),
                composer,
                384
            )
        }
    }

}
