/*
 * Checks that signing out undoes what sign-up set up. It clears the repository's observed account,
 * the stored tokens and the system account of type "com.dalnezo". It then calls the auth service
 * directly to show that the old refresh token was revoked on the backend, not just forgotten
 * locally.
 */
package com.dalnezo.app.android.auth

import android.accounts.AccountManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.HttpError
import unnamed.Result2
import unnamed.SignUpRequest2

@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @get:Rule val server = AccountBackend()

    @Test
    fun signOutRevokesTheTokensAndForgetsTheAccount() = runBlocking {
        val repository = server.component.accountRepositoryProvider.get()
        repository.signUp(SignUpRequest2("gus@example.com", "secret-pass1", null))
        // The tokens are captured before sign-out so the refresh token can be replayed afterwards.
        val tokens = server.component.accountStorageProvider.get().getTokens()!!

        repository.signOut()
        assertNull(repository.observeAccount().value)
        assertNull(server.component.accountStorageProvider.get().getTokens())
        assertEquals(0, AccountManager.get(server.app).getAccountsByType("com.dalnezo").size)
        // The revoked refresh token gets no new tokens.
        val again = server.component.authRemoteServiceProvider.get().login("refresh_token", mapOf("refresh_token" to tokens.refreshToken))
        // The casts require a Failure that carries an HttpError, so any other kind of result fails
        // the test with a ClassCastException before the code is compared.
        assertEquals(401, ((again as Result2.Failure).error as HttpError).code)
    }
}
