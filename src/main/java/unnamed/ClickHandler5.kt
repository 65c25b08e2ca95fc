package unnamed

import android.view.View
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.generictext.TextDataCameraView

/**
 * kind picks the action: 0 for the barcode camera, 1 for the signatures list, any other value for
 * the text camera.
 */
class ClickHandler5(target: Any?, kind: Int) : View.OnClickListener {
    val target: Any?
    val kind: Int

    init {
        this.target = target
        this.kind = kind
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val companion = BarcodeCameraView.o
                val cameraView = target as BarcodeCameraView
                // A null b throws the same message as an uninitialized lateinit property.
                val permissionViewModel = cameraView.b
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property permissionViewModel has not been initialized"
                    )
                permissionViewModel.e()
            }

            1 -> {
                val fragment = target as SignaturesFragment
                val listViewModel = fragment.viewModel as SignatureListViewModel
                val signature = listViewModel.initialsSignature
                // Without initials nothing is dispatched and the click has no effect.
                if (signature != null) {
                    val request = SignatureRequest(signature)
                    DispatchHandler.dispatch(
                        listViewModel.deleteSignatureUseCase,
                        request,
                    ) { }
                }
            }

            else -> {
                val companion = TextDataCameraView.f
                val cameraView = target as TextDataCameraView
                // Any kind other than 0 or 1 throws on every click.
                throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
            }
        }
    }
}
