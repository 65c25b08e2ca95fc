package unnamed

import android.content.Context
import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class DocumentSyncManager(
    private val documentMetadataRepository: BaseDocumentDao,
    private val uploadDocumentUseCase: UploadDocumentUseCase,
) : SyncManager {
    private var initJob: Job? = null
    private var syncJob: Job? = null

    /**
     * SupervisorJob keeps a failed upload from cancelling the long-running collection in initJob.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    override fun initialize(context: Context) {
        // Repeated calls return early, so only one collection of the document list is ever
        // started.
        if (initJob != null) {
            return
        }

        // Id of the first created document, only on change and debounced
        val flow = MappedIdFlow(documentMetadataRepository.getByStatus(DocumentEntityStatus.CREATED))
            .distinctUntilChanged()
            .debounce(DebounceTimeout(3))

        initJob = scope.launch {
            // flatMapLatest drops the document flow whenever the mode flag changes; a true value
            // yields a single null, which cancels any running upload.
            context.isInOfflineMode().flatMapLatest {
                if (!it) {
                    flow
                } else {
                    flowOf(null)
                }
            }.collectLatest {
                if (it != null) {
                    scheduleUpload(it)
                } else {
                    syncJob?.cancel()
                    syncJob = null
                }
            }
        }
    }

    private suspend fun scheduleUpload(documentId: Long) {
        // Waiting for the previous upload first means at most one upload job runs at a time.
        syncJob?.join()
        syncJob = scope.launch {
            uploadDocumentUseCase.startUploadingDocument(this, documentId)
        }
    }
}

private class MappedIdFlow(
    private val source: Flow<List<SmallpdfDocumentEntity>>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(FirstIdCollector(collector))
    }

    private class FirstIdCollector(
        private val downstream: FlowCollector<Long?>,
    ) : FlowCollector<List<SmallpdfDocumentEntity>> {
        override suspend fun emit(value: List<SmallpdfDocumentEntity>) {
            // An empty list maps to null, which the collector treats like leaving the mode and
            // cancels syncJob.
            downstream.emit(value.firstOrNull()?.id)
        }
    }
}
