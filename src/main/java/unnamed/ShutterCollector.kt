package unnamed

import io.gallero.sdk.ui.view.check.CheckCameraView

class ShutterCollector(
    val cameraView: CheckCameraView
) {
    var flag = false

    suspend fun collect(value: Boolean) {
        // Keeps the last collected value.
        flag = value
        // The frame handler follows every emitted value.
        this.cameraView.frameHandler.enabled = flag
    }
}
