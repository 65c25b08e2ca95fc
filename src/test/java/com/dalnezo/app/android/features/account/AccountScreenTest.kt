/*
 * Renders the account screen through the circuit that the app's activity injector builds, for a
 * user just signed up on the account backend rule. It checks what a signed-in free user sees, and
 * that signing out clears the session. The compose rule is empty, so the test supplies its own
 * host activity and content.
 */
package com.dalnezo.app.android.features.account

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dalnezo.app.android.auth.AccountBackend
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.CircuitContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SignUpRequest2

@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    @get:Rule val server = AccountBackend()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun theSignedInUsersAccountShowsTheirEmailAndPlanAndSignsOut() {
        val component = server.component
        // runBlocking finishes the sign-up before the screen is composed, so the first render
        // already has an account.
        runBlocking { component.accountRepositoryProvider.get().signUp(SignUpRequest2("ida@example.com", "secret-pass1", null)) }
        // The account screen in the app's circuit, as the activity injector builds it.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Taking the circuit from the injector gives the screen its real presenters and the
        // component's repositories.
        val circuit = component.activityInjector(host).hostProvider.get()
        host.setContent {
            CircuitCompositionLocals(circuit) { CircuitContent(AccountScreen) }
        }

        compose.onNodeWithText("ida@example.com").assertExists()
        // No store subscription: the free plan, with the offer to subscribe.
        compose.onNodeWithText("Get every tool with a subscription.").assertExists()
        compose.onNodeWithText("PRO").assertDoesNotExist()

        compose.onNodeWithText("Sign out").performScrollTo().performClick()
        // Waits up to 5 seconds until the account repository reports no account.
        compose.waitUntil(5000) { component.accountRepositoryProvider.get().observeAccount().value == null }
        compose.onNodeWithText("Create account").assertExists()
        // Signing out also drops the stored tokens.
        assertNull(component.accountStorageProvider.get().getTokens())
    }
}
