package com.dalnezo.app.android.auth.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.AccountManager
import android.content.Intent
import android.os.IBinder
import unnamed.BaseAuthenticatorService

class AuthenticatorService : BaseAuthenticatorService() {

    lateinit var authenticator: AbstractAccountAuthenticator

    /**
     * The binder is read before the action is checked, so authenticator must be set before any
     * bind.
     */
    override fun onBind(intent: Intent): IBinder? {
        val binder = authenticator.iBinder
        return when (intent.action) {
            // Only binds for the authenticator action; any other action gets no binder.
            AccountManager.ACTION_AUTHENTICATOR_INTENT -> binder
            else -> null
        }
    }
}
