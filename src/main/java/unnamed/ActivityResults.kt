/*
 * Helpers for finishing an activity with a result and for the in-app sign-in web view.
 * AuthWebViewClient hands every navigation to AuthNavigationHandler. The handler compares the URL
 * with the redirect address from the browser activity's config; on a match the activity gets the
 * full URL and the web view skips loading it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity
import com.dalnezo.app.android.auth.screens.socials.redirectUri

/** Ends with [result] for the caller. */
fun Activity.setSuccessResult(result: ActivityContract.ResultContract) = setResult(Activity.RESULT_OK, result.getIntent())

/** Ends with a failure [result], which the caller reads as no result. */
fun Activity.setFailureResult(result: ActivityContract.ResultContract) = setResult(Activity.RESULT_CANCELED, result.getIntent())

/**
 * Builds plain VIEW intents with the custom-tabs share-state extra set, so any browser can open
 * them.
 */
object BrowserIntents {
    /** A browser view of [uri]; [flags] are the custom-tab share state (2: no sharing). */
    fun createIntent(uri: Uri, flags: Int): Intent =
        Intent(Intent.ACTION_VIEW, uri).putExtra("androidx.browser.customtabs.extra.SHARE_STATE", flags)
}

/** Hands the redirect that ends a web-view sign-in to the browser activity. */
class AuthNavigationHandler(private val activity: ExternalBrowserAuthActivity, private val kind: Int) {
    fun onRedirect(url: String): Boolean {
        // The redirect address is read on each navigation, so the view model's config must already
        // be set when the first page loads.
        val redirect = activity.viewModel.state.config.redirectUri
        // A prefix match, so a redirect URL that adds a path or query still matches. Any other URL
        // returns false and loads normally in the web view.
        if (!url.startsWith(redirect)) return false
        // The whole URL goes to the activity, query string included, so the activity can read the
        // code from it.
        activity.handleAuthCode(url)
        return true
    }
}

class AuthWebViewClient(private val handler: AuthNavigationHandler) : WebViewClient() {
    /**
     * Returning true stops the web view from loading the redirect itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handler.onRedirect(request.url.toString())
}

/** Loads the sign-in page once the web view's old cookies are gone. */
class CookieRemovalCallback(private val webView: WebView, private val uri: Uri) : android.webkit.ValueCallback<Boolean> {
    /**
     * The reported value is not checked, so the page loads whether or not the cookies were
     * removed.
     */
    override fun onReceiveValue(value: Boolean?) = webView.loadUrl(uri.toString())
}
