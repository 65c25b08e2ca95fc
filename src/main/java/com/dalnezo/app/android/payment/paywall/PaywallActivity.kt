package com.dalnezo.app.android.payment.paywall

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import com.slack.circuit.backstack.rememberSaveableBackStack
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.NavigableCircuitContent
import com.slack.circuit.foundation.rememberCircuitNavigator
import unnamed.PaywallBaseActivity

class PaywallActivity : PaywallBaseActivity() {

    lateinit var circuit: Circuit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContent {
            // Inputs are optional; without them the paywall falls back to the Subscribe type.
            val inputs = intent.getParcelableExtra<SubscribeFlowInputs>("nav_args")
            val paywallType = inputs?.paywallType ?: PaywallType.Subscribe
            // The back stack starts at a single PaywallScreen, which the navigator is built on top
            // of; popping it closes the activity.
            val backStack = rememberSaveableBackStack(PaywallScreen(paywallType))
            val navigator = rememberCircuitNavigator(backStack)
            MaterialTheme {
                // Provides the activity's circuit to the navigation content beneath it; circuit must
                // be set before composition reaches this point.
                CircuitCompositionLocals(circuit) {
                    NavigableCircuitContent(navigator, backStack)
                }
            }
        }
    }
}
