package unnamed

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.password.EnterPasswordActivity
import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView

class ClickHandler3(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as ActionSheetDialog).dismiss()
            1 -> (target as EditorActivity).onBackPressed()
            2 -> {
                val screen = target as EnterPasswordActivity
                val binding = screen.binding as PasswordScreenBinding
                val editText = binding.editTextPassword
                // The cursor position is saved because swapping the transformation method resets
                // the selection.
                val lastSelectedDigitIndex = editText.selectionStart
                var isPasswordHidden = false
                val transformationMethod = editText.transformationMethod
                // Pressing toggles between masked and visible; any other method is treated as
                // masked and becomes visible.
                if (transformationMethod is PasswordTransformationMethod) {
                    editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else if (transformationMethod is HideReturnsTransformationMethod) {
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    isPasswordHidden = true
                } else {
                    editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }

                // Restores the cursor to where it was before the toggle.
                editText.setSelection(lastSelectedDigitIndex)
                (screen.binding as PasswordScreenBinding).passwordToggle.setImageResource(
                    if (isPasswordHidden)
                        R.drawable.ic_24_ui_psw_hide else R.drawable.ic_24_psw_show
                )
            }
            else -> {
                val finderDocumentScanner = target as FinderDocumentScannerCameraView
                // The control is disabled first so it cannot be pressed again while the controller
                // call runs.
                finderDocumentScanner.q.k.isEnabled = false

                val controller =
                    finderDocumentScanner.q.e.viewController as DocumentScannerView.f
                controller.`this$0`.d.d.j()
            }
        }
    }
}
