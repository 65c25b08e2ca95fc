package unnamed

import android.view.View
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.generictext.TextDataCameraView

class ClickHandler(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val cameraView = target as BarcodeCameraView
                val viewModel = cameraView.a_6
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                CoroutineBuilders.launch(ViewModelScopes.scopeOf(viewModel), null, null, CameraViewModelTask(viewModel, null), 3)
            }
            1 -> {
                val fragment = target as SignaturesFragment
                // The listener is told of the click before any selected signature is handled.
                val listener = fragment.listenerLazy.value as SignaturesFragment.Listener
                listener.onSignatureClick()
                val viewModel = fragment.viewModel() as SignaturesViewModel
                val file: SignatureFile? = viewModel.selectedSignature()
                // With no selected signature only the listener is notified and no action is
                // dispatched.
                if (file != null) {
                    val selected = SignatureAction.Selected(file)
                    val callback = DispatchCallback(5, viewModel, file)
                    ActionDispatcher.dispatch(viewModel.actions, selected, callback)
                }
            }
            else -> {
                // Any other actionId must target a TextDataCameraView and always throws.
                target as TextDataCameraView
                throw UninitializedPropertyAccessException("lateinit property permissionViewModel has not been initialized")
            }
        }
    }
}
