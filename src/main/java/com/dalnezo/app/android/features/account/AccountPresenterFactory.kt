package com.dalnezo.app.android.features.account

import com.slack.circuit.runtime.CircuitContext
import unnamed.Navigator
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.presenter.Presenter

class AccountPresenterFactory(
    private val factory: AccountPresenter.Factory
) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext
    ): Presenter<*>? =
        when (screen) {
            // Answers only for AccountScreen; null for any other screen lets another factory
            // render it.
            AccountScreen -> factory.create(navigator)
            else -> null
        }
}
