/*
 * Builds an account page address, adding the signed-in user's token, and passes it to the caller's
 * opener.
 */
package unnamed

import android.net.Uri

/**
 * The account's web pages, opened in the browser for the signed-in user: the page's address carries the
 * user's token, with which the page signs the user in. The pages are the backend's; [BASE_URL] is set from
 * the app's backend setting (AppComponent2.apiBaseUrl) when a screen that opens them is injected.
 */
object AuthUrlHelper {
    /** The account page; its `s` parameter picks the section. */
    lateinit var BASE_URL: String

    /** Hands [url], with [token] when a user is signed in, to [onUrl]. */
    fun openUrl(url: String, token: String?, onUrl: (Uri) -> Unit) {
        val page = Uri.parse(url).buildUpon()
        // A null token leaves the URL as given; otherwise token joins any query the URL already
        // has.
        if (token != null) page.appendQueryParameter("token", token)
        onUrl(page.build())
    }
}
