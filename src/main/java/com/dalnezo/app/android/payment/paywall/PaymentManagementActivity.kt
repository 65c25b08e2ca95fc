package com.dalnezo.app.android.payment.paywall

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import javax.inject.Inject
import unnamed.AccountRepository
import unnamed.AuthUrlHelper
import unnamed.InjectingBaseActivity

class PaymentManagementActivity : InjectingBaseActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both branches go through this callback, so the screen always opens a browser intent and
        // then finishes; the Boolean is ignored here.
        val onUrlReady: (Uri, Boolean) -> Unit = { url, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, url))
            finish()
        }

        val account = accountRepository.observeAccount().value

        // A null account and an account without a subscription both take the billing-page branch.
        when (val subscription = account?.googlePlaySubscription) {
            null -> {
                // Without a Play subscription, fall back to the billing page URL
                val billingUrl = "${AuthUrlHelper.BASE_URL}&s=billing-subscription"

                // The billing URL is passed with the current token, and the activity only finishes
                // once openUrl calls back.
                AuthUrlHelper.openUrl(billingUrl, accountRepository.findToken()) { url ->
                    onUrlReady(url, false)
                }
            }
            else -> {
                // The subscription's sku and the app package are added so the store can open this
                // specific subscription.
                val managementUrl = Uri.parse("https://play.google.com/store/account/subscriptions")
                    .buildUpon()
                    .appendQueryParameter("sku", subscription.plan)
                    .appendQueryParameter("package", "com.dalnezo.app.android")
                    .build()

                onUrlReady(managementUrl, true)
            }
        }
    }
}
