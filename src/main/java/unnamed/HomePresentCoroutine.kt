package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance

class HomePresentCoroutine(
    val presenter: ScreenPresenter2, 
    val viewState: MutableState<HomeScreen>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only ShowFiles events pass the filter. collect suspends until the flow completes or the
        // coroutine is cancelled.
        val flow = presenter.documentsService.observeAll().filterIsInstance<DocumentsEvent.ShowFiles>()
        flow.collect(FilesStateCollector(viewState))
    }

    // Switches the home screen to the files tab on every matching event
    class FilesStateCollector(
        val viewState: MutableState<HomeScreen>) : FlowCollector<DocumentsEvent.ShowFiles> {
        override suspend fun emit(value: DocumentsEvent.ShowFiles) {
            // Every event sets the same value, so repeated events leave the screen on Files.
            viewState.value = HomeScreen.Files
        }
    }
}
