package com.dalnezo.app.android.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import javax.inject.Inject
import unnamed.AccountRepository
import unnamed.AccountTokenHelper
import unnamed.AuthUrlHelper
import unnamed.BaseActivity
import unnamed.UrlReadyCallback

internal class AccountManagementActivity : BaseActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The account page URL is built asynchronously; launchAction runs only once it is ready.
        AuthUrlHelper.createUrl(
            AccountTokenHelper.getUserIdToken(accountRepository),
            UrlReadyCallback(::launchAction)
        )
    }

    private fun launchAction(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ExternalIntent.launchIntent(this, intent)

        // Finishes right after handing the URL to the external app, so this activity never stays
        // on screen and is not returned to when the user comes back.
        finish()
    }
}
