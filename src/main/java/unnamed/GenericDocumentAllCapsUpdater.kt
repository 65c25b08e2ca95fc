package unnamed

import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView

/**
 * Applies one all-caps setting to every label it owns, so they stay consistent.
 */
internal class GenericDocumentAllCapsUpdater(
    private val store: StringArgumentMap,
    private val key: ScanConfigKey,
    private val fieldListView: GenericDocumentFieldListView,
    private val cameraView: GenericDocumentCameraView,
    private val previewView: CameraScreenBinding,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // The invoked value is ignored; the flag is always reread from the store, and a missing or
        // non-Boolean entry throws a cast exception.
        val isAllCapsEnabled = store.arguments[key.id] as Boolean
        with(fieldListView) {
            binding.d.setAllCaps(isAllCapsEnabled)
            binding.g.setAllCaps(isAllCapsEnabled)
        }
        cameraView.permissionBinding.e.setAllCaps(isAllCapsEnabled)
        previewView.cancelView.setAllCaps(isAllCapsEnabled)
    }
}
