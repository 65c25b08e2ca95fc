/*
 * Backs the scan preview screen: the presenter holds the page use cases, and each result goes to a
 * small callback class that updates the presenter's view. Loads and rotations redraw the page list
 * with showEditorPages, additions and deletions update it with updatePages, and a successful save
 * keeps the file and closes the screen. ScanAnalytics logs each event as its name, plus the action
 * when one is set.
 */
package unnamed

import android.util.Log
import com.dalnezo.app.android.core.domain.models.EditorPage
import java.io.File

interface ScanPreviewView {
    var presenter: ScanPreviewPresenter
    fun showProgress()
    fun hideProgress()
    fun showEditorPages(editorPages: List<EditorPage>)
    fun updatePages(editorPages: List<EditorPage>)
    fun showLimitation(isProFeature: Boolean, action: String)
    fun close()
    fun exit()
}

interface ScanPreviewPresenter

/** An event of the scan screens, sent to the analytics. */
open class ScanEvent(val name: String, val action: String? = null)

class ScanPreviewOpenedEvent : ScanEvent("scan_preview_opened")

class ScanActionEvent(action: String) : ScanEvent("scan_preview_action", action)

/** Sends the scan screens' events; the app's analytics part collects them from the log. */
class ScanAnalytics {
    fun track(event: ScanEvent) {
        // Example: ScanActionEvent("rotate") logs "scan_preview_action rotate", and
        // ScanPreviewOpenedEvent logs just "scan_preview_opened".
        Log.i("ScanAnalytics", event.name + (event.action?.let { " $it" } ?: ""))
    }
}

class ScanPreviewPresenterImpl(
    private val view: ScanPreviewView,
    val analytics: ScanAnalytics,
    val getPagesUseCase: GetPagesUseCase,
    val addImagesUseCase: AddImagesUseCase,
    val discardScanUseCase: DiscardScanUseCase,
    val rotatePageUseCase: RotatePageUseCase,
    val deletePageUseCase: DeletePageUseCase,
    val saveScanUseCase: SaveScanUseCase,
) : ScanPreviewPresenter {
    var savedFile: File? = null

    /**
     * Never null here, since view is not nullable; the callbacks still reach the view through this
     * with a safe call.
     */
    fun attachedView(): ScanPreviewView? = view

    fun refreshEditorPages() {
        // UseCase.execute runs the read off the main thread and calls PagesLoadedCallback on the
        // main thread, so the view is touched only there.
        getPagesUseCase.execute(UseCaseParams.None, PagesLoadedCallback(this))
    }
}

class PagesLoadedCallback(private val presenter: ScanPreviewPresenterImpl) : (List<EditorPage>) -> Unit {
    override fun invoke(pages: List<EditorPage>) {
        presenter.attachedView()?.showEditorPages(pages)
    }
}

class ImagesAddedCallback(private val presenter: ScanPreviewPresenterImpl) : (List<EditorPage>) -> Unit {
    override fun invoke(pages: List<EditorPage>) {
        presenter.attachedView()?.updatePages(pages)
    }
}

class PageRotatedCallback(private val presenter: ScanPreviewPresenterImpl) : (List<EditorPage>) -> Unit {
    override fun invoke(pages: List<EditorPage>) {
        presenter.attachedView()?.showEditorPages(pages)
    }
}

class PageDeletedCallback(private val presenter: ScanPreviewPresenterImpl) : (List<EditorPage>) -> Unit {
    override fun invoke(pages: List<EditorPage>) {
        presenter.attachedView()?.updatePages(pages)
    }
}

class ScanDiscardedCallback(private val presenter: ScanPreviewPresenterImpl) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        presenter.attachedView()?.exit()
    }
}

class ScanSavedCallback(private val presenter: ScanPreviewPresenterImpl) : (File) -> Unit {
    override fun invoke(file: File) {
        // savedFile is set before the view closes, so it is in place when close runs.
        presenter.savedFile = file
        presenter.attachedView()?.hideProgress()
        presenter.attachedView()?.close()
    }
}

class ScanSaveErrorCallback(private val presenter: ScanPreviewPresenterImpl) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("ScanPreview", "The scan could not be saved", error)
        // Only the progress is hidden; the screen stays open with its pages.
        presenter.attachedView()?.hideProgress()
    }
}
