package com.dalnezo.app.android.payment.paywall

import android.os.Bundle

import unnamed.ActionCallback
import unnamed.ActivityContent
import unnamed.AppTheme
import unnamed.BackStacks
import unnamed.CircuitNavigators
import unnamed.ComposableLambdas
import unnamed.Composer2
import unnamed.DetailsCallback
import unnamed.IntentExtras
import unnamed.PaywallBaseActivity
import unnamed.ScreenRouters
import unnamed.SystemBarStyler

class PaywallActivity : PaywallBaseActivity() {

    lateinit var circuit: DetailsCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBarStyler.applyDefaults(this, null, 3)
        ActivityContent.setContent(this, ActionCallback(-277483382, true) { composer: Composer2, changed: Int ->
            if ((changed and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Inputs are optional; without them the paywall falls back to the Subscribe type.
                val inputs = IntentExtras.read(intent) as SubscribeFlowInputs?
                val paywallType = inputs?.paywallType ?: PaywallType.Subscribe
                // The back stack starts at a single PaywallScreen, which the navigator and router
                // are built on top of.
                val backStack = BackStacks.rememberBackStack(PaywallScreen(paywallType), composer, 0)
                val screenState = CircuitNavigators.rememberNavigator(backStack, composer)
                val paywallState = ScreenRouters.rememberRouter(screenState, this, composer, 0)
                AppTheme.wrap(
                    ComposableLambdas.remember(-1569758081, PaywallContent(this, paywallState, backStack), composer),
                    composer,
                    6
                )
            }
        })
    }
}
