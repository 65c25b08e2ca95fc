package com.dalnezo.app.android.auth

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AuthResultDispatcher
import unnamed.AuthViewModelFactory
import unnamed.AuthWebViewClient
import unnamed.BaseAppCompatActivity
import unnamed.CookieRemovalCallback
import unnamed.LogErrorHelper
import unnamed.LogEvent
import unnamed.Logger
import unnamed.ViewModelHelper
import unnamed.WebViewCallback

internal class ExternalBrowserAuthActivity : BaseAppCompatActivity() {

    @Inject
    internal lateinit var logger: Logger

    private val authViewModel: AuthViewModelFactory by ViewModelHelper.lazyArgs(
            this,
            AuthViewModelFactory(SocialProvider.GOOGLE)
    )

    /**
     * Any return from the browser is treated as a cancel; a successful sign-in instead arrives as
     * a new intent carrying the redirect URL.
     */
    private val externalBrowserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Reports a cancelled result shortly after the browser returns
        lifecycleScope.launch {
            // Waits 100 ms before reporting cancellation, so that a redirect delivered through
            // onNewIntent in that window can dispatch its own result first.
            delay(100)
            if (isFinishing) return@launch
            AuthResultDispatcher.dispatchResult(this@ExternalBrowserAuthActivity, AuthResult.Cancelled)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val provider = authViewModel.state.provider
        if (provider.useExternalBrowser()) {
            logger.log(LogEvent("Launching external browser", buildMap {
                put("config", provider)
            }, null))
            val target = Uri.parse(provider.url())
            // A failure anywhere in building or launching the custom tab is reported as
            // AuthResult.Error and ends the activity, so the caller always gets a result.
            runCatching {
                val colors = CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(this, R.color.white))
                        .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.white))
                        .setNavigationBarColor(ContextCompat.getColor(this, R.color.white))
                        .build()

                val customTabIntent = CustomTabsIntent.Builder()
                        .setDefaultColorSchemeParams(colors)
                        .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                        .setUrlBarHidingEnabled(false)
                        .setShowTitle(false)
                        .setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
                        .build()
                customTabIntent.intent.data = target

                // Pins the intent to Chrome only when Chrome can handle it; otherwise any browser
                // resolved by the system is used.
                val resolvedActivityList = packageManager.queryIntentActivities(customTabIntent.intent, PackageManager.MATCH_ALL)
                for (info in resolvedActivityList) {
                    if (info.activityInfo.packageName == "com.android.chrome") {
                        customTabIntent.intent.setPackage("com.android.chrome")
                        break
                    }
                }

                externalBrowserLauncher.launch(customTabIntent.intent)
            }.onFailure {
                LogErrorHelper.logError("Failed to launch external browser", buildMap {
                    put("error", it)
                }, null, logger)

                // Something went wrong, dispatch an error result
                AuthResultDispatcher.dispatchResult(this, AuthResult.Error)
                finish()
            }
        } else {
            logger.log(LogEvent("Launching webview", buildMap {
                put("config", provider)
            }, null))
            val data = Uri.parse(provider.url())
            val webViewClient = AuthWebViewClient(WebViewCallback(this))
            val webView = WebView(this)
            // The WebView is added straight into the content frame, with no layout inflated.
            findViewById<FrameLayout>(android.R.id.content).addView(webView)
            webView.webViewClient = webViewClient
            webView.settings.userAgentString = "Android"
            webView.settings.javaScriptEnabled = true

            // Cookies are cleared before the login page loads, so a previous session in the
            // WebView cannot be reused; the callback receives the WebView and target URL.
            CookieManager.getInstance()?.removeAllCookies(CookieRemovalCallback(webView, data))
        }
    }

    /**
     * Receives the auth redirect while this activity is still running; every branch finishes the
     * activity after dispatching exactly one result.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val activity = this

        when (val url = intent.dataString) {
            // An intent without a data URL cannot carry an auth code and is reported as a failure.
            null -> {
                // No url in the intent, deliver a failure result
                LogErrorHelper.logError("No url in intent, returning error", buildMap {}, null, logger)
                AuthResultDispatcher.dispatchResult(activity, AuthResult.Failure)
                finish()
            }
            else -> {
                // Only Success results go through dispatchSuccess; Failure and other results use
                // dispatchResult.
                when (val result = parseAuthResult(url)) {
                    is AuthResult.Success -> AuthResultDispatcher.dispatchSuccess(activity, result)
                    else -> AuthResultDispatcher.dispatchResult(activity, result)
                }

                finish()
            }
        }
    }

    private fun parseAuthResult(url: String): AuthResult {
        val provider = authViewModel.state.provider

        // A null from the provider's parse means no code was found in the URL, which maps to
        // Failure.
        when (val code = provider.parse(url)) {
            null -> {
                LogErrorHelper.logError("Failed to parse auth code", buildMap {}, null, logger)
                return AuthResult.Failure
            }
            else -> when (provider) {
                is AuthProvider.Google -> {
                    logger.log(LogEvent("Successfully received auth code from Google", buildMap {}, null))
                    return AuthResult.Success.Code(
                            code = code,
                            clientId = provider.clientId,
                            nonce = provider.nonce,
                            checkoutProvider = "google"
                    )
                }
                is AuthProvider.Facebook -> {
                    logger.log(LogEvent("Successfully received auth code from Facebook", buildMap {}, null))
                    return AuthResult.Success.Code(
                            code = code,
                            clientId = provider.clientId,
                            nonce = provider.nonce,
                            checkoutProvider = "facebook"
                    )
                }
                // Apple returns an id token, not a code, so it produces Success.IdToken without
                // clientId or nonce.
                AuthProvider.Apple -> {
                    logger.log(LogEvent("Successfully received id token from Apple", buildMap {}, null))
                    return AuthResult.Success.IdToken(
                            idToken = code,
                            checkoutProvider = "apple"
                    )
                }
            }
        }
    }
}
