package com.dalnezo.app.android.features.scanner.upload

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels

import unnamed.AppInstallChecker
import unnamed.BaseActivity

class DocumentUploadActivity : BaseActivity() {

    private val viewModel by viewModels<DocumentUploadViewModelImpl>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request 100 closes this screen; a cancelled or failed one
        // leaves it open so the user can retry.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sessionToken = intent.getStringExtra("session_token")
        val tool = intent.getStringExtra("tool")
        // Both extras are required by the screen and the callback; without either the upload
        // cannot be tied to a session, so the activity closes immediately.
        if (sessionToken.isNullOrEmpty() || tool.isNullOrEmpty()) {
            finish()
            return
        }
        // Checked once at creation and passed to both screen and callback, so they agree even if
        // installation changes while open.
        val isFullAppInstalled = AppInstallChecker.get(this).check()
        setContent {
            DocumentUploadScreen(
                viewModel = viewModel,
                sessionToken = sessionToken,
                tool = tool,
                isFullAppInstalled = isFullAppInstalled,
                callback = DocumentUploadCallback(
                    activity = this@DocumentUploadActivity,
                    sessionToken = sessionToken,
                    tool = tool,
                    isFullAppInstalled = isFullAppInstalled,
                ),
            )
        }
    }
}
