package unnamed

import android.view.View
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.generictext.TextDataCameraView

/**
 * One click listener whose tag picks the action: 0 toggles the barcode view, 1 selects a
 * signature, and anything else throws.
 */
class DispatchingClickListener(
    val target: Any,
    val tag: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (tag) {
            0 -> {
                val viewModel = (target as BarcodeCameraView).viewModel
                // Flips the toggle state on each click.
                viewModel.isToggled.value = !viewModel.isToggled.value
            }
            1 -> {
                val viewModel = (target as SignaturesFragment).viewModel as SignaturesViewModel
                val file: SignatureFile? = viewModel.currentSignature()
                // With no current signature, the click does nothing.
                if (file != null) {
                    sendEffect(viewModel.effects, SignaturesEffect.SignatureSelected(file), CallbackGroup(6))
                }
            }
            else -> {
                target as TextDataCameraView
                // The view model of this view is never assigned
                throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
            }
        }
    }
}
