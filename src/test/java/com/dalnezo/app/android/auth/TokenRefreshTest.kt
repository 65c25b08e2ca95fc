/*
 * Checks both token-refresh paths using a backend told to issue one-second access tokens. After
 * the access token has expired, an account refresh must succeed by obtaining new tokens and
 * repeating the call. The refresh worker, built by the component's worker factory, must then swap
 * the refresh token again.
 */
package com.dalnezo.app.android.auth

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.dalnezo.app.android.core.domain.workers.RefreshTokenWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Outcome
import unnamed.SignUpRequest2

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    @get:Rule val server = AccountBackend()

    /**
     * Clears the lifetime property so that later tests in the same JVM get the backend's default
     * lifetime.
     */
    @After fun lifetime() { System.clearProperty("backend.accessTokenSeconds") }

    @Test
    fun anExpiredTokenIsRefreshedOnTheCallAndByTheWorker() = runBlocking {
        // Set before sign-up, so the tokens issued at sign-up already carry the one-second
        // lifetime.
        System.setProperty("backend.accessTokenSeconds", "1")
        val repository = server.component.accountRepositoryProvider.get()
        val storage = server.component.accountStorageProvider.get()
        repository.signUp(SignUpRequest2("di@example.com", "secret-pass1", null))
        val first = storage.getTokens()!!
        // 1500 ms is past the one-second lifetime, so the stored access token is stale when the
        // next call is made.
        Thread.sleep(1500)

        // The account call is answered 401 with the expired token, and sent again with new tokens.
        assertTrue(repository.refreshAccount() is Outcome.NetworkSuccess)
        val second = storage.getTokens()!!
        assertNotEquals(first.accessToken, second.accessToken)

        // The component's factory supplies the worker's injected dependencies, which the default
        // reflection-based factory could not.
        val worker = TestListenableWorkerBuilder<RefreshTokenWorker>(server.app)
            .setWorkerFactory(server.component.workerFactoryProvider.get()).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // A new refresh token shows the worker rotated the tokens rather than only checking them.
        assertNotEquals(second.refreshToken, storage.getTokens()!!.refreshToken)
    }
}
