package com.dalnezo.app.android.features.account

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Closes the management screen as cancelled when loading the starting page fails.
 */
internal class WebViewErrorClient(
    private val uri: Uri,
    private val activity: AccountManagementActivity
) : WebViewClient() {

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        e: WebResourceError
    ) {
        // Only an error for the exact starting URL ends the activity; failed sub-resources or
        // later pages leave the web view open.
        if (request?.url == uri) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
