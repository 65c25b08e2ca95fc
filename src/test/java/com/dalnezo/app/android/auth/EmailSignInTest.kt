/*
 * Drives email sign-in under Robolectric against the test account backend. An account is created
 * through the repository and then signed out, and the authorization screen is launched. The test
 * then checks three cases in order: an empty password, a wrong password, and the right one.
 */
package com.dalnezo.app.android.auth

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dalnezo.app.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SignUpRequest2

@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {
    /**
     * Order 0 makes the backend rule wrap the compose rule, so the backend is set up before
     * compose and torn down after it.
     */
    @get:Rule(order = 0) val server = AccountBackend()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun signInChecksTheFieldsAndThePassword() {
        val repository = server.component.accountRepositoryProvider.get()
        // Both calls finish before the screen launches, so it opens signed out for an account that
        // exists.
        runBlocking {
            repository.signUp(SignUpRequest2("cy@example.com", "secret-pass1", null))
            repository.signOut()
        }
        val activity = server.launchAuthorization()
        val text = { id: Int -> activity.getString(id) }

        compose.onNodeWithText(text(R.string.auth_label_email)).performTextInput("cy@example.com")
        // With the password still empty, the IME action triggers validation and the error checked
        // next.
        compose.onNodeWithText(text(R.string.auth_label_password)).performImeAction()
        compose.onNodeWithText(text(R.string.auth_error_password_empty)).assertExists()
        compose.onNodeWithText(text(R.string.auth_button_forgot_password)).assertExists() // the button above Sign in

        compose.onNodeWithText(text(R.string.auth_label_password)).performTextInput("wrong-pass1")
        compose.onNodeWithText(text(R.string.auth_button_sign_in)).performClick()
        // The credential check is asynchronous, so the error text is polled for up to 5000 ms
        // instead of asserted at once.
        compose.waitUntil(5000) { compose.onAllNodesWithText(text(R.string.auth_error_invalid_credentials)).fetchSemanticsNodes().isNotEmpty() }

        // Replacement overwrites the wrong password; plain text input would append to it.
        compose.onNodeWithText(text(R.string.auth_label_password)).performTextReplacement("secret-pass1")
        compose.onNodeWithText(text(R.string.auth_button_sign_in)).performClick()
        // Success shows only as the activity finishing.
        compose.waitUntil(5000) { activity.isFinishing }
        assertEquals("cy@example.com", repository.observeAccount().value?.email)
        assertTrue(server.component.accountStorageProvider.get().getTokens() != null)
    }

}
