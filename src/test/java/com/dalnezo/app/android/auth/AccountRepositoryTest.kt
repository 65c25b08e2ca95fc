package com.dalnezo.app.android.auth

import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.core.domain.account.SignInCredentials
import com.dalnezo.app.android.core.domain.account.SignUpError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Outcome
import unnamed.SignUpRequest2

@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    @get:Rule val server = AccountBackend()

    @Test
    fun signUpSignOutAndSignInWithTheRightPasswordOnly() = runBlocking {
        val repository = server.component.accountRepositoryProvider.get()
        val up = repository.signUp(SignUpRequest2("ann@example.com", "secret-pass1", null))
        assertEquals("ann@example.com", (up as Outcome.NetworkSuccess).value.email)
        assertEquals(SignUpError.AccountAlreadyExists,
            (repository.signUp(SignUpRequest2("ann@example.com", "secret-pass1", null)) as Outcome.Failure).error)

        repository.signOut()
        assertNull(repository.observeAccount().value)
        assertNull(server.component.accountStorageProvider.get().getTokens())

        val wrong = repository.signIn(SignInCredentials.UserNamePassword("ann@example.com", "wrong-pass1", null))
        assertEquals(AccountSignInError.InvalidCredentials, (wrong as Outcome.Failure).error)
        val right = repository.signIn(SignInCredentials.UserNamePassword("ann@example.com", "secret-pass1", null))
        assertTrue(right is Outcome.NetworkSuccess)
        assertEquals("ann@example.com", repository.observeAccount().value?.email)
    }
}
