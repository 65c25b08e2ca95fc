/*
 * Drives the Compose sign-up form from the sign-in screen. It first submits invalid input and
 * checks the validation messages, one at a time. With an invalid email and a short password, the
 * email error shows first. Once the email is corrected, the password error shows. A valid password
 * then signs up, the screens finish, and one system account with the email as its name exists.
 */
package com.dalnezo.app.android.auth

import android.accounts.AccountManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dalnezo.app.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    /**
     * Order 0 makes the backend rule the outer one, so the server is up before the compose rule
     * starts and is still up while it tears down.
     */
    @get:Rule(order = 0) val server = AccountBackend()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun signUpFromSignInChecksTheFormAndCreatesTheAccount() {
        val activity = server.launchAuthorization()
        // Labels are read from string resources, so the lookups follow the app's own text rather
        // than hard-coded English.
        val text = { id: Int -> activity.getString(id) }
        // The sign-in label holds more than the link text, so a substring match finds the node and
        // performFirstLinkClick clicks the link inside it.
        compose.onNodeWithText(text(R.string.auth_button_sign_in_go_to_create_account_label), substring = true).performFirstLinkClick()

        compose.onNodeWithText(text(R.string.auth_input_email_label)).performTextInput("eve-at-example.com")
        compose.onNodeWithText(text(R.string.auth_input_password_label)).performTextInput("short")
        // The IME action on the password field submits the form.
        compose.onNodeWithText(text(R.string.auth_input_password_label)).performImeAction()
        compose.onNodeWithText(text(R.string.auth_error_email_invalid)).assertExists()

        // Only the email is replaced, so the password is still "short" and the next submit must
        // report the short-password error.
        compose.onNodeWithText(text(R.string.auth_input_email_label)).performTextReplacement("eve@example.com")
        compose.onNodeWithText(text(R.string.auth_input_password_label)).performImeAction()
        compose.onNodeWithText(text(R.string.auth_error_password_short)).assertExists()

        compose.onNodeWithText(text(R.string.auth_input_password_label)).performTextReplacement("secret-pass1")
        compose.onNodeWithText(text(R.string.auth_button_sign_up)).performClick()
        // Signed up, the sign-up and sign-in screens close, and the system account exists.
        compose.waitUntil(5000) { activity.isFinishing }
        assertEquals("eve@example.com", AccountManager.get(activity).getAccountsByType("com.dalnezo").single().name)
    }
}
