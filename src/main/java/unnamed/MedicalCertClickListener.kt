package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import io.gallero.sdk.ui.view.mc.MedicalCertificateCameraView
import kotlinx.coroutines.launch

class MedicalCertClickListener(private val cameraView: MedicalCertificateCameraView) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = cameraView.viewModel
        // The click hands off to a coroutine in the view model's scope, so it lives as long as the
        // view model, not the view.
        viewModel.viewModelScope.launch(block = CameraClickAction(viewModel, null))
    }
}
