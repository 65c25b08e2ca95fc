/*
 * Checks the network stack end to end against a local backend. The app's base-URL setting points
 * at the backend, and an account with access and refresh tokens is stored. A Retrofit call made
 * from the app component's instance must reach the backend carrying the access token.
 */
package com.dalnezo.app.android

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import backend.json
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import unnamed.AppComponent2

@RunWith(RobolectricTestRunner::class)
class NetworkStackTest {
    interface Echo {
        @GET("echo")
        suspend fun authorization(): String
    }

    @Test
    fun callsGoToTheConfiguredBackendWithTheAccountsToken() {
        val backend = Backend(File("target/backend-test"))
        // The route answers with the request's authorization header as a JSON string, or "none"
        // when it is absent, so the test sees exactly what the app sent.
        backend.route("GET", "/echo") { json(JsonPrimitive(it.headers["authorization"] ?: "none")) }
        backend.start()
        try {
            val app = ApplicationProvider.getApplicationContext<App>()
            app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
            val accountManager = AccountManager.get(app)
            val account = Account("user@example.com", "com.dalnezo")
            accountManager.addAccountExplicitly(account, null, null)
            accountManager.setUserData(account, "com.dalnezo.app.android.core.domain.account.metadata", """{"id":"1","email":"user@example.com"}""")
            accountManager.setAuthToken(account, "access", "token-1")
            // The refresh token differs from the expected value, so a request that sent it would
            // fail the assertion.
            accountManager.setAuthToken(account, "refresh", "token-2")

            val retrofit = (app.generatedComponent() as AppComponent2).retrofitProvider.get()
            // The expected value has no prefix, so the header must carry the bare access token.
            assertEquals("token-1", runBlocking { retrofit.create(Echo::class.java).authorization() })
        } finally {
            // The backend is stopped in finally, so a failed assertion still releases it.
            backend.stop()
        }
    }
}
