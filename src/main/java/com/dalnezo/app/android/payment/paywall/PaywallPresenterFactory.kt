package com.dalnezo.app.android.payment.paywall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui

class PaywallPresenterFactory : Ui.Factory {
    /**
     * Returns null for any other screen so another factory can claim it.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        return when (screen) {
            is PaywallScreen -> PaywallContent(screen = screen)
            else -> null
        }
    }

    /**
     * Holds the screen as the base type and casts on render; createRenderer only builds it for a
     * PaywallScreen, so the cast holds on that path.
     */
    class PaywallContent(val screen: Screen) : Ui<PaywallScreen.PaywallState> {
        @Composable
        override fun Content(state: PaywallScreen.PaywallState, modifier: Modifier) {
            Paywall(
                screen = screen as PaywallScreen,
                state = state,
                modifier = modifier,
            )
        }
    }
}
