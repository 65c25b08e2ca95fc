/*
 * Backs the reorder screen: pages are read from ScanPageStore off the main thread and shown, and a
 * save writes the new order of their tokens and then tells the view. The collector and save
 * callback classes forward these results to the presenter's view.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.EditorPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

interface ScanReorderView {
    var presenter: ScanReorderPresenter
    fun showPages(pages: List<EditorPage>)
    fun onSaveComplete()
}

interface ScanReorderPresenter

/** Reads the scan's pages. */
class ObservePagesUseCase(val store: ScanPageStore)

/** Loads the pages off the main thread and hands them to [collector] in [context]. */
fun ObservePagesUseCase.observe(context: CoroutineContext, collector: (List<EditorPage>) -> Unit) {
    CoroutineScope(context).launch {
        // collector runs in the given context once the background read returns.
        collector(withContext(AppDispatchers.background) { store.pages() })
    }
}

class SaveRequest(val pages: List<EditorPage>)

/** Stores the pages in the order given. */
class SavePagesUseCase(val store: ScanPageStore)

fun SavePagesUseCase.launchSave(request: SaveRequest, onSuccess: () -> Unit) {
    CoroutineScope(AppDispatchers.Main).launch {
        // The order is saved by token, and a page whose file no longer exists is left out.
        withContext(AppDispatchers.background) { store.reorder(request.pages.map { it.token }) }
        // Runs on the main dispatcher, only after the order has been written.
        onSuccess()
    }
}

class ScanReorderPresenterImpl(
    val view: ScanReorderView,
    val pagesUseCase: ObservePagesUseCase,
    val savePagesUseCase: SavePagesUseCase,
) : ScanReorderPresenter

class ScanReorderStateCollector(private val presenter: ScanReorderPresenterImpl) : (List<EditorPage>) -> Unit {
    override fun invoke(pages: List<EditorPage>) = presenter.view.showPages(pages)
}

class ScanReorderSaveCallback(private val presenter: ScanReorderPresenterImpl) : () -> Unit {
    override fun invoke() = presenter.view.onSaveComplete()
}
