/*
 * Checks the account-management screen against a live test backend, driving both the activity and
 * its web page. The test signs up through the repository, then opens the activity on its
 * ManageAccount destination and waits until a web view is attached. It fetches and posts to that
 * page's URL over plain HTTP, because Robolectric's web view loads nothing. Then it presses back
 * and expects the activity to finish with RESULT_OK and the stored tokens to be gone.
 */
package com.dalnezo.app.android.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import com.dalnezo.app.android.features.account.AccountManagementActivity
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SignUpRequest2

@RunWith(RobolectricTestRunner::class)
class ManageAccountTest {
    @get:Rule val server = AccountBackend()

    @Test
    fun theAccountPageShowsTheAccountAndDeletingItSignsOut() {
        // Signing up first leaves tokens in storage, so the page opens for a signed-in account.
        runBlocking { server.component.accountRepositoryProvider.get().signUp(SignUpRequest2("fay@example.com", "secret-pass1", null)) }
        val intent = Intent(server.app, AccountManagementActivity::class.java)
            .putExtra("nav_args", AccountManagementActivity.Destination.ManageAccount)
        val activity = Robolectric.buildActivity(AccountManagementActivity::class.java, intent).setup().get()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // Polls for at most about five seconds: up to 100 rounds, each idling the main looper and
        // sleeping 50 ms, until the activity has attached its first content view.
        repeat(100) { if (content.childCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        val page = shadowOf(content.getChildAt(0) as WebView).lastLoadedUrl

        // The web view's user: the page shows the account, and its button deletes it.
        val http = OkHttpClient()
        val html = http.newCall(Request.Builder().url(page).build()).execute().body!!.string()
        assertTrue(html.contains("fay@example.com"))
        // Derives the delete endpoint by swapping the path and keeping the query, so
        // "/account?x=1" becomes "/account/delete?x=1".
        val delete = page.replace("/account?", "/account/delete?")
        // Posts an empty form, as the page's button would, and closes the response because only
        // the side effect matters.
        http.newCall(Request.Builder().url(delete).post(FormBody.Builder().build()).build()).execute().close()

        // Leaving the page syncs the account, which is gone: the app signs out.
        activity.onBackPressedDispatcher.onBackPressed()
        // Uses the same bounded polling as above, this time until the back press has made the
        // activity finish.
        repeat(100) { if (!activity.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(server.component.accountStorageProvider.get().getTokens())
    }
}
