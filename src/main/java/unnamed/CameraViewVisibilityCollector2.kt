package unnamed

import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView

class CameraViewVisibilityCollector2(
    private val view: GenericDocumentCameraView,
) : suspend (Boolean) -> Unit {

    /**
     * A true value disables frame handling. Nothing happens while frameHandler is null.
     */
    override suspend fun invoke(value: Boolean) {
        view.frameHandler?.let { it.enabled = !value }
    }
}
