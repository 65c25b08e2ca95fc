package unnamed

import androidx.core.view.isVisible
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView

internal class PageCountTextUpdate(private val view: DocumentScannerCameraView) {
    fun update(pageCount: Int) {
        with(view) {
            // An empty custom format falls back to the plural resource, which receives the count
            // both to pick the form and to fill it in.
            if (e.isEmpty()) {
                o.s.text =
                    resources.getQuantityString(com.dalnezo.app.android.R.plurals.snapped_pages_count, pageCount, pageCount)
            } else {
                o.s.text = String.format(e, pageCount)
            }

            if (f.isEmpty()) {
                o.s.contentDescription = null
            } else {
                o.s.contentDescription = String.format(f, pageCount)
            }

            // The counter stays hidden until at least one page is captured.
            o.s.isVisible = pageCount > 0
        }
    }
}
