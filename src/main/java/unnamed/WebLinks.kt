package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
object WebLinks {

    private const val BASE_URL = "https://docs.example/"
    private val R = "#r=android"

    private val HANDLE_APPS: String = "$BASE_URL${Locale.getDefault().language}/handle-apps$R"

    private val USER_TOKEN = "_s.iat"

    /**
     * These parameters follow the "#r=android" fragment, so "&a=privacy" is part of the fragment
     * and is not sent to the server as a query.
     */
    val privacyUrl = "$HANDLE_APPS&a=privacy"
    val termsUrl = "$HANDLE_APPS&a=terms"
    val supportUrl = "$HANDLE_APPS&a=support"
    val resetPasswordUrl = "$HANDLE_APPS&a=reset-password"
    val showProfileUrl = "$HANDLE_APPS&a=show-profile"

    /**
     * Set the [userToken] cookie then notify using the [callback].
     *
     * Nothing happens when [userToken] is null.
     */
    fun setAuthCookie(url: String, userToken: String?, callback: (Uri) -> Unit) {
        userToken?.let {
            // Secure limits the cookie to HTTPS requests, and Max-Age=600 makes it expire after
            // ten minutes.
            val cookie = "$USER_TOKEN=$it; Secure; Max-Age=600"
            val cookieCallback = UriValueCallback(url, callback)
            // setCookie finishes asynchronously, and the result is delivered through
            // cookieCallback once the cookie is stored.
            CookieManager.getInstance().setCookie(url, cookie, cookieCallback)
        }
    }

    fun buildCustomTabIntent(uri: Uri, @CustomTabsIntent.ShareState share: Int): Intent {
        val headers = Bundle.EMPTY
        val colorParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(0xFF00194C.toInt())
            .setNavigationBarColor(0xFF00194C.toInt())
            .build()
        // Colors are set only for COLOR_SCHEME_DARK.
        return CustomTabsIntent.Builder()
            .setShowTitle(false)
            .setShareState(share)
            .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorParams)
            .build()
            .intent
            .apply {
                putExtra("com.android.browser.headers", headers)
                data = uri
            }
    }

    fun buildCustomTabIntentForUrl(url: String) =
        buildCustomTabIntent(Uri.parse(url), CustomTabsIntent.SHARE_STATE_ON)

    fun buildPlayStoreSubscriptionUri(planCode: String): Uri =
        Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
                .appendQueryParameter("sku", planCode)
                .appendQueryParameter("package", "YOUR_APPLICATION_ID")
                .build()
}
