/*
 * Runs a short flow with no layout of its own. onCreate opens the system document picker for PDFs.
 * checkPassword opens the chosen file and, when it needs a password, askPassword shows a dialog.
 * Every branch ends in finishWith, which posts one EnterPasswordResult and closes the activity.
 * pendingUri is the only state kept across recreation, so a password dialog lost on rotation is
 * shown again for the same file.
 */
package com.dalnezo.app.android.editor.password

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dalnezo.app.android.R
import com.soldebex.pdf.PDFDoc
import kotlinx.parcelize.Parcelize
import unnamed.ActivityContract
import unnamed.setActivityNavResult

/**
 * Picks a PDF and, when it is protected, asks for its password. The result is the file with the
 * password that opens it, failed for a wrong password or an unreadable file, or cancelled.
 */
class EnterPasswordActivity : AppCompatActivity() {

    sealed class EnterPasswordResult : ActivityContract.ResultContract {
        @Parcelize data class SuccessResult(val uri: Uri, val password: String?) : EnterPasswordResult()
        @Parcelize data object CanceledResult : EnterPasswordResult()
        @Parcelize data object FailedResult : EnterPasswordResult()
    }

    /**
     * A null uri means the user left the picker without choosing a file, which is read as a
     * cancel.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) finishWith(EnterPasswordResult.CanceledResult) else checkPassword(uri)
    }

    private var pendingUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a first start opens the picker. After recreation, the picker's result still arrives
        // through pickFile, and a saved pendingUri runs the check again, which reopens its dialog.
        if (savedInstanceState == null) pickFile.launch(arrayOf("application/pdf"))
        else savedInstanceState.getParcelable<Uri>("pending_uri")?.let { checkPassword(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pending_uri", pendingUri)
    }

    private fun checkPassword(uri: Uri) {
        // A file that can't be opened or parsed, including a null stream, gives a null document
        // and so a FailedResult.
        val document = runCatching { contentResolver.openInputStream(uri)!!.use { PDFDoc(it) } }.getOrNull()
        when {
            document == null -> finishWith(EnterPasswordResult.FailedResult)
            // When the handler accepts the file without a typed password, no dialog is shown and
            // the result's password is null.
            document.initStdSecurityHandler("") -> finishWith(EnterPasswordResult.SuccessResult(uri, null))
            else -> askPassword(uri, document)
        }
    }

    private fun askPassword(uri: Uri, document: PDFDoc) {
        pendingUri = uri
        val input = EditText(this).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        AlertDialog.Builder(this, R.style.ThemeOverlay_AlertDialog)
            .setTitle(R.string.enter_password_title)
            .setView(input)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val password = input.text.toString()
                // A wrong password ends the flow with FailedResult; the dialog is not offered
                // again for another try.
                finishWith(
                    if (document.initStdSecurityHandler(password)) EnterPasswordResult.SuccessResult(uri, password)
                    else EnterPasswordResult.FailedResult
                )
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> finishWith(EnterPasswordResult.CanceledResult) }
            .show()
    }

    private fun finishWith(result: EnterPasswordResult) {
        setActivityNavResult(result)
        finish()
    }
}
