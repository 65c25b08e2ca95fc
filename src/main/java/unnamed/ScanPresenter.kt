/*
 * Drives the camera screen: pages come from ScanPageStore, a capture is stored as a new page, and
 * discarding empties the store and ends the scan. CaptureOptionsTracker keeps the latest capture
 * settings and logs each under the ScanAnalytics tag.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Log
import com.dalnezo.app.android.core.domain.models.EditorPage

interface ScanView {
    var presenter: ScanPresenter
    fun showPages(editorPages: List<EditorPage>)
    fun finishScan()
    fun showCapturedBitmap(bitmap: Bitmap)
}

interface ScanPresenter {
    /** Drops the pages taken and ends the scan. */
    fun discard()
}

/** The camera settings a picture was taken with. */
data class CaptureOptions(val autoDetection: Boolean, val manual: Boolean, val multiPage: Boolean, val flash: Boolean)

/** Keeps the options of the pictures taken and sends them to the analytics. */
class CaptureOptionsTracker {
    var last: CaptureOptions? = null
        private set

    fun submit(options: CaptureOptions) {
        last = options
        Log.i("ScanAnalytics", "scan_capture $options")
    }
}

class ScanPresenterImpl(private val view: ScanView, private val store: ScanPageStore) : ScanPresenter {
    val captureOptions = CaptureOptionsTracker()
    var pages: List<EditorPage> = emptyList()
        private set

    fun onStart() {
        // The store's file reads and writes run on the calling thread.
        pages = store.pages()
        view.showPages(pages)
    }

    /** Adds the captured picture to the scan's pages. */
    fun process(bitmap: Bitmap) {
        store.add(bitmap)
        pages = store.pages()
        // pages is refreshed, but the view is given the captured picture rather than the page
        // list.
        view.showCapturedBitmap(bitmap)
    }

    override fun discard() {
        store.clear()
        pages = emptyList()
        view.showPages(pages)
        view.finishScan()
    }
}
