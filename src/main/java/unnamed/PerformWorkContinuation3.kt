package unnamed

import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.document.workers.UploadDocumentWorker
import kotlinx.coroutines.CoroutineScope

/** Coroutine block run while the upload worker performs its work: updates the stored document. */
fun performWork(
    worker: UploadDocumentWorker,
    entity: SmallpdfDocumentEntity,
    newValue: String
): suspend CoroutineScope.() -> Unit = {
    updateDocument(worker.documentDao, entity.id, DocumentUpdater(newValue, 8))
}
