/*
 * Loads one scanned page for the full-screen screen: observeLoad reads it from ScanPageStore on
 * the background dispatcher and reports it on the main one. ScanFullscreenLoader and
 * ScanFullscreenLoadError are its two callbacks, passing the page or the failure on to the
 * presenter's view.
 */
package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dalnezo.app.android.core.domain.models.EditorPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface ScanFullscreenView {
    var presenter: ScanFullscreenPresenter
    fun showPage(editorPage: EditorPage)
    fun showLoadError()
}

interface ScanFullscreenPresenter

/** Reads one page of the scan. */
class GetPageUseCase(val store: ScanPageStore)

fun GetPageUseCase.observeLoad(token: String, onError: (Throwable) -> Unit, onSuccess: (EditorPage) -> Unit) {
    CoroutineScope(AppDispatchers.Main).launch {
        // runCatching also catches the NoSuchElementException that ScanPageStore.page throws for a
        // token without a file, so that case reaches onError and the view shows its load error.
        runCatching { withContext(AppDispatchers.background) { store.page(token) } }.fold(onSuccess, onError)
    }
}

class ScanFullscreenPresenterImpl(val view: ScanFullscreenView, val pageUseCase: GetPageUseCase) : ScanFullscreenPresenter

class ScanFullscreenLoader(private val presenter: ScanFullscreenPresenterImpl) : (EditorPage) -> Unit {
    override fun invoke(page: EditorPage) = presenter.view.showPage(page)
}

class ScanFullscreenLoadError(private val presenter: ScanFullscreenPresenterImpl) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = presenter.view.showLoadError()
}

/** Image request options of the page previews. */
object PreviewCacheStrategy {
    /** Pages change under the same file, so their previews are not kept on disk. */
    val PREVIEW: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
}
