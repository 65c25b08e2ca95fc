/*
 * Checks the system-account side of auth. Signing up registers an account of type "com.dalnezo"
 * named by the email. The bound AuthenticatorService answers addAccount with an intent for
 * AuthorizationActivity instead of adding an account itself. Asking to remove the account is
 * answered false, yet it still signs the user out: the test waits for the tokens and the system
 * account to disappear.
 */
package com.dalnezo.app.android.auth

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Binder
import android.os.Parcel
import com.dalnezo.app.android.auth.account.AuthenticatorService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SignUpRequest2

@RunWith(RobolectricTestRunner::class)
class SystemAccountTest {
    @get:Rule val server = AccountBackend()

    @Test
    fun addingTheAccountOpensSignInAndRemovingItSignsOut() {
        runBlocking { server.component.accountRepositoryProvider.get().signUp(SignUpRequest2("bo@example.com", "secret-pass1", null)) }
        val accountManager = AccountManager.get(server.app)
        val account = accountManager.getAccountsByType("com.dalnezo").single()
        assertEquals("bo@example.com", account.name)

        val service = Robolectric.setupService(AuthenticatorService::class.java)
        // A non-null binder shows that the service answers the authenticator bind action.
        assertNotNull(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
        // Builds the response object from a parcel holding a bare Binder. The setDataPosition(0)
        // call rewinds the parcel so that createFromParcel reads what was just written.
        val response = Parcel.obtain().run {
            writeStrongBinder(Binder()); setDataPosition(0)
            AccountAuthenticatorResponse.CREATOR.createFromParcel(this)
        }
        val add = service.authenticator.addAccount(response, "com.dalnezo", null, null, null)
        @Suppress("DEPRECATION")
        val intent = add.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals(AuthorizationActivity::class.java.name, intent.component?.className)

        // Removal is refused, yet the refusal itself triggers sign-out, which the next lines wait
        // for.
        val removal = service.authenticator.getAccountRemovalAllowed(response, account)
        assertFalse(removal.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
        val storage = server.component.accountStorageProvider.get()
        // Sign-out completes later, so this polls up to 100 times at 50 ms intervals, about five
        // seconds, before the assertions.
        repeat(100) { if (storage.getTokens() != null) Thread.sleep(50) }
        assertNull(storage.getTokens())
        assertEquals(0, accountManager.getAccountsByType("com.dalnezo").size)
    }
}
