package com.dalnezo.app.android.home.ui.rating.typeform

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.ActivityRatingTypeformBinding
import unnamed.BaseFeedbackTypeFormActivity
import unnamed.FeedbackTypeFormPresenter
import unnamed.FeedbackTypeFormView
import unnamed.typeFormSource

class FeedbackTypeFormActivity : BaseFeedbackTypeFormActivity<ActivityRatingTypeformBinding>(ActivityRatingTypeformBinding::inflate), FeedbackTypeFormView {

    override lateinit var presenter: FeedbackTypeFormPresenter

    override fun loadTypeForm(url: String) {
        // The form URL is spliced raw into the script, so it must not contain a double quote.
        binding.webView.loadData(
                // language=HTML
                """
        <script src="https://embed.typeform.com/embed.js"></script>
        <style>
            body{
                margin:0px;
            }
        </style>
        <script>
            window.androidObj = function AndroidClass(){};
            window.androidObj.onFeedbackSubmitted = function() {
                activity.onSubmitted()
            }
            window.androidObj.onCloseClicked = function() {
                activity.onClose()
            }
            document.addEventListener("DOMContentLoaded", function(){
                window.typeformEmbed.makeWidget(document.body, "$url", {
                    hideFooter: true,
                    onSubmit: function() { window.androidObj.onFeedbackSubmitted() }
                });
                document.querySelector("[data-qa=close-button-mobile]").onclick = function() {
                    window.androidObj.onCloseClicked()
                }
            });
        </script>
        """.trimMargin(), "text/html; charset=utf-8", "UTF-8")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.bReload.setOnClickListener { loadFormSource() }
        // JavaScript must be on before loading, since the form widget and close hook are
        // script-driven.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.addJavascriptInterface(JavascriptBridge(), "activity")
        // The client must be set before the first load so loading and error states are tracked.
        binding.webView.webViewClient = FeedbackWebViewClient()
        loadFormSource()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the bridge so late JS callbacks cannot reach a destroyed activity.
        binding.webView.removeJavascriptInterface("activity")
    }

    fun loadFormSource() {
        // Shows only the spinner until the page finishes or fails; onPageFinished or
        // onReceivedError switches the views.
        binding.gError.visibility = View.GONE
        binding.webView.visibility = View.GONE
        binding.pbLoading.visibility = View.VISIBLE
        // A missing intent or source falls back to an empty string.
        presenter.loadFormSource(intent?.typeFormSource.orEmpty())
    }

    inner class JavascriptBridge {
        /**
         * Called on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        fun onSubmitted() {
            setResult(Activity.RESULT_OK)
            finish()
        }

        @JavascriptInterface
        fun onClose() {
            setResult(defaultResultCode)
            finish()
        }
    }

    inner class FeedbackWebViewClient : WebViewClient() {
        var hasError = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // onPageFinished also fires after a failed load, so the flag keeps the error view
            // showing.
            if (!hasError) {
                binding.gError.visibility = View.GONE
                binding.webView.visibility = View.VISIBLE
                binding.pbLoading.visibility = View.GONE
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Reset per load so a reload after an error can show the page.
            hasError = false
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (request?.isForMainFrame == false) return
            hasError = true
            binding.gError.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
            binding.pbLoading.visibility = View.GONE
        }
    }

    companion object {
        const val defaultResultCode = Activity.RESULT_CANCELED
    }
}
