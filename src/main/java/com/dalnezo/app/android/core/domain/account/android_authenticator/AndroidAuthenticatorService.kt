package com.dalnezo.app.android.core.domain.account.android_authenticator

import android.accounts.AccountManager
import android.content.Intent
import android.os.IBinder
import java.util.Optional
import unnamed.AccountAuthenticatorBase
import unnamed.BaseAuthenticatorService

class AndroidAuthenticatorService : BaseAuthenticatorService() {
    lateinit var authenticator: Optional<AccountAuthenticatorBase>

    override fun onBind(intent: Intent): IBinder? {
        // An unset or empty authenticator gives a null binder, so binding then returns null for
        // every action.
        val binder = authenticator.orElse(null)?.iBinder
        // Only the account-manager authenticator action gets the binder; other intents bind to
        // nothing.
        return if (intent.action == AccountManager.ACTION_AUTHENTICATOR_INTENT) {
            binder
        } else {
            null
        }
    }
}
