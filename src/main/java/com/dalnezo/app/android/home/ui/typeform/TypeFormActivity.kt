package com.dalnezo.app.android.home.ui.typeform

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import unnamed.BaseActivity
import unnamed.ActivityRatingTypeformBinding
import unnamed.IntentExtras
import unnamed.Payload
import unnamed.EmptyPayload
import unnamed.TypeFormPresenter
import unnamed.TypeFormView
import unnamed.payload

class TypeFormActivity :
    BaseActivity<ActivityRatingTypeformBinding, TypeFormView>(TypeFormBindingInflater),
    TypeFormView {
    /**
     * Resolved on first use in startLoading; a missing payload finishes the activity but still
     * yields an empty payload so the presenter call can proceed.
     */
    private val payload: Payload by lazy {
        IntentExtras.payload(intent) ?: run {
            finish()
            EmptyPayload("")
        }
    }

    override lateinit var presenter: TypeFormPresenter

    override fun openUrl(url: String) {
        // A blank URL means there is nothing to show, so the screen closes instead of loading.
        if (url.isBlank()) {
            finish()
        } else {
            binding.webView.loadUrl(url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.bReload.setOnClickListener { startLoading() }
        binding.ibClose.setOnClickListener { finish() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = TypeFormWebViewClient()
        startLoading()
    }

    /**
     * Hides the error and web view and shows the spinner until the client reports a finished or
     * failed page.
     */
    fun startLoading() {
        binding.gError.isVisible = false
        binding.webView.isVisible = false
        binding.pbLoading.isVisible = true
        presenter.load(payload)
    }

    inner class TypeFormWebViewClient : WebViewClient() {
        /**
         * Set by onReceivedError so the onPageFinished that follows a failure does not swap the
         * error view back out.
         */
        var loadFailed: Boolean = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (loadFailed) {
                return
            }
            binding.gError.isVisible = false
            binding.webView.isVisible = true
            binding.pbLoading.isVisible = false
        }

        /**
         * A new load clears the previous failure, letting a retry show the page.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadFailed = false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (request?.isForMainFrame == false) {
                return
            }
            loadFailed = true
            binding.gError.isVisible = true
            binding.webView.isVisible = false
            binding.pbLoading.isVisible = false
        }
    }
}
