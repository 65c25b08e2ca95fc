package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DraftPagesMover(
    private val pages: MutableList<PageParcel>,
    private val useCase: FinalizePagesUseCase
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        // Moves every page in order; a failure stops before the emit, so no completion signal is
        // sent.
        pages.forEach {
            useCase.storage.moveDraftDirToPages(it)
        }
        collector.emit(Unit)
    }
}
