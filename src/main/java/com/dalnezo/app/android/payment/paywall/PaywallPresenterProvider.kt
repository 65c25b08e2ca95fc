package com.dalnezo.app.android.payment.paywall

import unnamed.ActivityResultNavigator
import unnamed.NavContext
import unnamed.NavScreen
import unnamed.ScreenPresenter

class PaywallPresenterProvider(
    val factory: PaywallPresenter.PaywallPresenterFactory,
) : ScreenPresenter.Factory {

    override fun create(
        screen: NavScreen,
        navigator: ActivityResultNavigator,
        context: NavContext
    ): ScreenPresenter<*>? {
        // Returns null for any other screen, so other factories can handle it.
        return when (screen) {
            is PaywallScreen -> {
                factory.create(navigator, screen)
            }
            else -> null
        }
    }

}
