package com.dalnezo.app.android.features.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.payment.PaymentsRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import unnamed.AccountRepository
import unnamed.ActivityContract
import unnamed.InjectingBaseActivity
import unnamed.activityArgs

class AccountManagementActivity : InjectingBaseActivity() {

    @Inject
    internal lateinit var accountRepository: AccountRepository

    @Inject
    internal lateinit var paymentsRepository: PaymentsRepository

    /**
     * Builds the web view in code and puts it over the activity content; with no layout set in
     * onCreate, the web view is the whole screen.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun launchWebView(uri: Uri) {
        val webView = WebView(this)

        findViewById<FrameLayout>(android.R.id.content).addView(webView)

        // Installed before loadUrl, so a failure on the very first request already reaches the
        // error client and closes the screen.
        webView.webViewClient = WebViewErrorClient(uri, this)

        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        webView.loadUrl(uri.toString())

        // Back walks the web history first; leaving the page refreshes the account and reports success
        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                // The refresh runs before the result is set, so the caller sees the account
                // already updated when it gets RESULT_OK.
                lifecycleScope.launch {
                    accountRepository.refreshAccount()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The destination comes from the launch arguments; onCreate depends on them being
        // supplied.
        val destination: Destination by activityArgs()

        when (destination) {
            Destination.ManageSubscription -> {
                // Reads the current purchase once; a subscription bought through the store opens
                // its own management page in an external viewer instead of the web view.
                val managementUrl = paymentsRepository.subscriptionPurchase().value?.managementUrl

                if (managementUrl != null) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(managementUrl)
                        )
                    )
                } else {
                    // Without a management link from the purchase, the web view loads the
                    // subscription page from the account repository; the second callback value is
                    // ignored.
                    accountRepository.subscriptionManagementUrl { uri, _ -> launchWebView(uri) }
                }
            }

            else -> accountRepository.accountManagementUrl { uri -> launchWebView(uri) }
        }
    }

    sealed class Destination : ActivityContract.ArgsContract {
        @Parcelize
        data object ManageAccount : Destination()

        @Parcelize
        data object ManageSubscription : Destination()
    }
}
