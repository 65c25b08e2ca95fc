/*
 * Shows the sign-in screens as Circuit content inside a Material theme, starting from a saveable
 * back stack rooted at SignInSuccess. Every exit goes through finish, which answers the account
 * manager's request when the starting intent carried one.
 */
package com.dalnezo.app.android.auth

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import com.slack.circuit.backstack.rememberSaveableBackStack
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.NavigableCircuitContent
import com.slack.circuit.foundation.rememberCircuitNavigator
import javax.inject.Inject
import androidx.compose.material3.MaterialTheme
import unnamed.InjectingBaseActivity
import unnamed.SignInSuccess

/**
 * Hosts the sign-in screens. Started by the account manager's "add account" (through the app's
 * authenticator), it reports the signed-in account back to it when it closes.
 */
class AuthorizationActivity : InjectingBaseActivity() {
    @Inject lateinit var circuit: Circuit

    /**
     * True once injection has set circuit; reading circuit earlier throws
     * UninitializedPropertyAccessException.
     */
    internal val isCircuitSet get() = this::circuit.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val backStack = rememberSaveableBackStack(SignInSuccess)
                // Popping the root screen calls finish, so leaving the flow by going back reaches
                // the reporting in finish.
                val navigator = rememberCircuitNavigator(backStack) { finish() }
                CircuitCompositionLocals(circuit) { NavigableCircuitContent(navigator, backStack) }
            }
        }
    }

    /**
     * Runs on every close, whichever screen caused it; without an authenticator response in the
     * intent it only closes the activity.
     */
    override fun finish() {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<AccountAuthenticatorResponse>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)?.let { response ->
            val account = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE).firstOrNull()
            // The first account of the app's type found on the device is returned by name and
            // type; if there is none, the request ends with ERROR_CODE_CANCELED.
            if (account != null) {
                response.onResult(bundleOf(AccountManager.KEY_ACCOUNT_NAME to account.name, AccountManager.KEY_ACCOUNT_TYPE to account.type))
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            }
        }
        super.finish()
    }

    private companion object {
        const val ACCOUNT_TYPE = "com.dalnezo"
    }
}
