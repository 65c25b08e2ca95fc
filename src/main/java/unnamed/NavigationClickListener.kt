package unnamed

import android.view.View
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView

class NavigationClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // kind decides which type target is cast to, so a mismatched pair throws
        // ClassCastException.
        when (kind) {
            0 -> (target as CreateSignatureActivity).onBackPressed()
            1 -> {
                val dialog = target as DiscardDialog
                // The dialog is dismissed even when no listener is set.
                dialog.listener?.onDiscard()
                dialog.dismiss()
            }
            2 -> (target as PagesAdapter).onClick()
            3 -> (target as EditorActivity).onNavigationClick()
            else -> {
                val state = (target as HealthInsuranceCardCameraView).viewModel.toggleState
                // The value must be a non-null Boolean, or the cast throws.
                state.updateState(null, !(state.value as Boolean))
            }
        }
    }
}
