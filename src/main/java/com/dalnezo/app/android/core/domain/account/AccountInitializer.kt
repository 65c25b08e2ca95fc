package com.dalnezo.app.android.core.domain.account

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import unnamed.AccountManager

/**
 * An [Initializer] that initializes the [AccountManager] global singleton.
 *
 * The manager is provided through the inner [AccountEntryPoint] entry point, obtained from the Application [Context].
 */
class AccountInitializer : Initializer<AccountManager> {
    /**
     * No other initializers need to run first, so App Startup may create this one at any point in
     * its ordering.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): AccountManager {
        /* Obtain the entry point with the provided Application Context and retrieve the AccountManager. */
        val entryPoint: AccountEntryPoint = EntryPointAccessors.fromApplication(context, AccountEntryPoint::class.java)
        val accountManager: AccountManager = entryPoint.accountManager
        // Initialization happens here, once, before the manager is handed to App Startup and
        // cached by it.
        accountManager.initialize()

        /* Return the initialized manager. */
        return accountManager
    }

    /**
     * Allows access to the global [AccountManager] singleton.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AccountEntryPoint {
        /**
         * Hilt generates the accessor; the instance comes from the singleton component, so callers
         * share it.
         */
        val accountManager: AccountManager
    }
}
