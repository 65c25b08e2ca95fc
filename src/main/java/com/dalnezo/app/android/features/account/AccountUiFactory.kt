/*
 * Maps AccountScreen to a Ui that renders its ViewState with AccountHeader. Any other screen gets
 * null, which leaves that screen to the Circuit's other UI factories.
 */
package com.dalnezo.app.android.features.account

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

/** The account screen's UI for the app's Circuit: [AccountHeader] draws its states. */
class AccountUiFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
        AccountScreen -> ui<AccountScreen.ViewState> { state, modifier -> AccountHeader(state, modifier) }
        else -> null
    }
}
