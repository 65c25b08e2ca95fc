package com.dalnezo.app.android.payment.paywall

import com.slack.circuit.runtime.ui.Ui

/** The paywall's UI for the app's Circuit: the renderers of [PaywallPresenterFactory]. */
class PaywallUiFactory : Ui.Factory by PaywallPresenterFactory()
