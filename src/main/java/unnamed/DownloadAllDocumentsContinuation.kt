package unnamed

import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.document.entities.remote.DocumentMetadataRemoteEntity
import com.dalnezo.app.android.rest.getOrThrow
import kotlinx.coroutines.delay

suspend fun downloadAllDocuments(
    retries: RetryState,
    documentsRef: Ref<List<DocumentMetadataRemoteEntity>>,
    service: SmallpdfDocumentService
): List<SmallpdfDocumentEntity> {
    suspend fun inner(): List<SmallpdfDocumentEntity> {
        // No pause while attempts is 3 or more; starting at 3, the first fetch runs at once and
        // later ones wait 500 ms.
        if (retries.attempts < 3) delay(500)

        // A failed listing throws out of this function, so only successful fetches use up an
        // attempt.
        val remoteList0 = service.documentEndpoint.listDocuments().getOrThrow()
        // The loop below stops when attempts reaches zero, even if some sizes are still zero.
        retries.attempts -= 1
        documentsRef.value = remoteList0

        // Fetch again while any document still has a size of zero
        while (retries.attempts > 0 && documentsRef.value.any { it.size == 0L }) {
            if (retries.attempts < 3) delay(500)

            val remoteList1 = service.documentEndpoint.listDocuments().getOrThrow()
            retries.attempts -= 1
            documentsRef.value = remoteList1
        }

        // One flag value is read once and copied onto every returned document.
        val flag = service.documentsConfigProvider.get().isAllowed()

        return documentsRef.value.map { it.toLocalEntity().copy(flag = flag) }
    }
    return inner()
}
