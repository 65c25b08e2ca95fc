package unnamed

import kotlinx.coroutines.CoroutineScope

private class DocumentsSyncContinuation(private val service: DefaultDocumentsService) : suspend CoroutineScope.() -> Unit {

    /**
     * The scope is not used; this only refreshes document storage.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        service.documentStorage.refresh()
    }
}
