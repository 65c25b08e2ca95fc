package com.dalnezo.app.android.payment.paywall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ComposeModifierState
import unnamed.NavContext
import unnamed.ScreenRenderer
import unnamed.ScreenRendererFactory

class PaywallPresenterFactory : ScreenRendererFactory {
    /**
     * Returns null for any other screen so another factory can claim it.
     */
    override fun createRenderer(screen: ComposeModifierState, context: NavContext): ScreenRenderer<*>? {
        return when (screen) {
            is PaywallScreen -> PaywallContent(screen = screen)
            else -> null
        }
    }

    /**
     * Holds the screen as the base type and casts on render; createRenderer only builds it for a
     * PaywallScreen, so the cast holds on that path.
     */
    class PaywallContent(val screen: ComposeModifierState) : ScreenRenderer<PaywallScreen.PaywallState> {
        @Composable
        override fun render(state: PaywallScreen.PaywallState, modifier: Modifier) {
            Paywall(
                screen = screen as PaywallScreen,
                state = state,
                modifier = modifier,
            )
        }
    }
}
