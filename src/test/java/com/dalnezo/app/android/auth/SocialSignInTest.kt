/*
 * Walks the social sign-in round trip without a real browser. The screen runs in a bare
 * ComponentActivity under the component's Circuit host. Tapping the Google button starts
 * ExternalBrowserAuthActivity for a result. That activity in turn starts the browser with the
 * backend's sign-in page. The test fetches the page, pulls out its redirect, delivers the redirect
 * back as a new VIEW intent, and forwards the resulting activity result to the host, which signs
 * the account in.
 */
package com.dalnezo.app.android.auth

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity
import com.dalnezo.app.android.auth.screens.socials.SocialsSignInScreen
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.CircuitContent
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    @get:Rule(order = 0) val server = AccountBackend()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun signInWithGoogleThroughTheBrowserAndItsRedirect() {
        val repository = server.component.accountRepositoryProvider.get()
        // A bare host activity is enough, because the screen is set as its content directly.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val circuit = server.component.activityInjector(host).hostProvider.get()
        host.setContent { CircuitCompositionLocals(circuit) { CircuitContent(SocialsSignInScreen) } }

        compose.onNodeWithText(host.getString(R.string.auth_button_sign_in_with_google)).performClick()
        compose.waitForIdle()
        // This is the intent the screen started for a result. Building the auth activity from it
        // gives that activity the same arguments.
        val started = shadowOf(host).nextStartedActivityForResult
        val browserAuth = Robolectric.buildActivity(ExternalBrowserAuthActivity::class.java, started.intent).setup()
        // The auth activity's own started intent carries the sign-in page URL as its data.
        val page = shadowOf(browserAuth.get()).nextStartedActivityForResult.intent.data.toString()

        // The browser: the sign-in service's page sends it on to the app's redirect with a code.
        val html = OkHttpClient().newCall(Request.Builder().url(page).build()).execute().body!!.string()
        val redirect = Regex("url=([^\"]+)").find(html)!!.groupValues[1]
        browserAuth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        val result = shadowOf(browserAuth.get())
        // Hands the auth activity's result code and data back to the host, as the system would
        // when that activity finishes.
        shadowOf(host).receiveResult(started.intent, result.resultCode, result.resultIntent)

        // Polls for up to five seconds, because the code exchange completes off the test thread.
        compose.waitUntil(5000) { repository.observeAccount().value != null }
        assertEquals("google.user@example.com", repository.observeAccount().value?.email)
    }
}
