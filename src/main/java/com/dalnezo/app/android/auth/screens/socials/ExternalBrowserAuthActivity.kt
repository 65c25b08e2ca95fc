package com.dalnezo.app.android.auth.screens.socials

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ArgsFactory
import unnamed.AuthNavigationHandler
import unnamed.AuthWebViewClient
import unnamed.InjectingBaseActivity
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.BrowserIntents
import unnamed.CookieRemovalCallback
import unnamed.ExternalBrowserViewModel
import unnamed.LogDispatcher
import unnamed.ErrorReport
import unnamed.LogHelpers
import unnamed.setFailureResult
import unnamed.setSuccessResult

class ExternalBrowserAuthActivity : InjectingBaseActivity() {

    lateinit var logger: LogDispatcher

    val externalBrowserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any return from the browser lands here, and Canceled is reported. A redirect carrying a
        // code arrives through onNewIntent instead, which finishes first with its own result.
        lifecycleScope.launch {
            // Wait briefly before returning the canceled result
            delay(100L)
            if (isFinishing) return@launch
            setFailureResult(AuthResult.Canceled)
            finish()
        }
    }

    val viewModel: ExternalBrowserViewModel by lazy(ArgsFactory(1, this, ExternalBrowserViewModel(AuthProvider.GOOGLE)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (viewModel.state.config.isExternalBrowser) {
            logger.dispatch(ErrorReport("Launching external browser", buildMap {
                put("config", viewModel.state.config)
            }, null))
            val uri = Uri.parse(viewModel.state.config.url)
            runCatching {
                val intent = BrowserIntents.createIntent(uri, 2)
                // MATCH_ALL lists every handler, so Chrome is found even when it is not the
                // default browser.
                val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
                // Prefer Chrome when it can handle the intent
                for (info in activities) {
                    // With no Chrome match the intent keeps no package and the system picks the
                    // handler.
                    if (info.activityInfo.packageName == "com.android.chrome") {
                        intent.setPackage("com.android.chrome")
                        break
                    }
                }
                externalBrowserLauncher.launch(intent)
            }.onFailure {
                LogHelpers.dispatchError("Failed to launch external browser", buildMap {
                    put("error", it)
                }, null, logger)
                setFailureResult(AuthResult.NoBrowser)
                finish()
            }
        } else {
            logger.dispatch(ErrorReport("Launching webview", buildMap {
                put("config", viewModel.state.config)
            }, null))
            val uri = Uri.parse(viewModel.state.config.url)

            val navHandler = AuthNavigationHandler(this, 1)
            val webView = WebView(this)
            val container = findViewById<FrameLayout>(android.R.id.content)
            container.addView(webView)
            webView.webViewClient = AuthWebViewClient(navHandler)
            // The user agent is replaced with the fixed string "Android".
            webView.settings.userAgentString = "Android"
            webView.settings.javaScriptEnabled = true
            // Cookies are cleared before the page loads; the callback gets the view and uri to use
            // once removal is done. If getInstance returns null, nothing loads.
            CookieManager.getInstance()?.removeAllCookies(CookieRemovalCallback(webView, uri))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val url = intent.dataString
        // A redirect with no data cannot carry a code, so the flow ends with Error.
        if (url == null) {
            LogHelpers.dispatchError("No url in intent, returning error", emptyMap(), null, logger)
            setFailureResult(AuthResult.Error)
            finish()
            return
        }
        handleAuthCode(url)
    }

    fun handleAuthCode(url: String) {
        val config = viewModel.state.config
        // A null parse result sends every provider to Error.
        val authCode = config.extractCode(url)
        val result = if (authCode != null) {
            // Google and Facebook yield a code exchanged with the verifier and redirect uri;
            // Apple's value is passed on as an id token.
            when (config) {
                is AuthResponse.Google -> {
                    logger.dispatch(ErrorReport("Successfully received auth code from Google", emptyMap(), null))
                    AuthResult.Success.AuthorisationCode(
                        authCode,
                        config.verifier,
                        config.redirectUri,
                        "google"
                    )
                }

                is AuthResponse.Facebook -> {
                    logger.dispatch(ErrorReport("Successfully received auth code from Facebook", emptyMap(), null))
                    AuthResult.Success.AuthorisationCode(
                        authCode,
                        config.verifier,
                        config.redirectUri,
                        "facebook"
                    )
                }

                AuthResponse.Apple -> {
                    logger.dispatch(ErrorReport("Successfully received id token from Apple", emptyMap(), null))
                    AuthResult.Success.IdToken(
                        authCode,
                        "apple"
                    )
                }
            }
        } else {
            LogHelpers.dispatchError("Failed to parse auth code", emptyMap(), null, logger)
            AuthResult.Error
        }
        // Only Success subtypes take setSuccessResult; Error goes to setFailureResult.
        if (result is AuthResult.Success) {
            setSuccessResult(result)
        } else {
            setFailureResult(result)
        }
        // The activity finishes whether parsing succeeded or not.
        finish()
    }
}
