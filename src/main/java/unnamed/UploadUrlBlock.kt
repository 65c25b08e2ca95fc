/*
 * Wraps a single call as a suspend function of a CoroutineScope: it asks the uploader's temporary
 * storage service for fileName's upload URL.
 */
package unnamed

import com.dalnezo.app.android.core.domain.entities.remote.TaskUploadUrlEntity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the backend's temporary storage where the file [fileName] is to be uploaded.
 */
class UploadUrlBlock(
    private val service: ToolDocumentUploader,
    private val fileName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> TaskUploadUrlEntity {
    override suspend fun invoke(scope: CoroutineScope): TaskUploadUrlEntity =
        service.temporaryStorageService.getUploadUrl(fileName)
}
