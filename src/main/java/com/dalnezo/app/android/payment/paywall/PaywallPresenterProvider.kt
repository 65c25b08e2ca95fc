package com.dalnezo.app.android.payment.paywall

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

class PaywallPresenterProvider(
    val factory: PaywallPresenter.PaywallPresenterFactory,
) : Presenter.Factory {

    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext
    ): Presenter<*>? {
        // Returns null for any other screen, so other factories can handle it.
        return when (screen) {
            is PaywallScreen -> {
                factory.create(navigator, screen)
            }
            else -> null
        }
    }

}
