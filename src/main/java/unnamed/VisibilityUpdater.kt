package unnamed

import android.view.View
import kotlin.jvm.internal.Lambda

class VisibilityUpdater(val state: BooleanArgumentMap, val key: BooleanArgumentKey,
    val panel: DocumentScannerCameraViewModel, val container: FlashViewHolder
) : Lambda(1), Function1<Any, Unit> {
    override fun invoke(receiver: Any) {
        // A missing key throws here, because a null entry cannot be cast to Boolean.
        var bValue = state.map[key.key] as Boolean
        if (bValue) {
            panel.isAutoCapture = true
            container.view.visibility = View.GONE
            panel.setAutoCaptureEnabled(true)
        }
    }
}
