/*
 * Talks to the cloud document storage for the document database. It reads a file's metadata into a
 * synced entity and starts uploads, either over an existing cloud file or as a new one. Each cloud
 * call answers a Result2, which orThrow turns into its value or an IOException. An upload first
 * asks the cloud for an upload URL, then hands the local file to the file sync service.
 * synchronize follows the resulting transfer to its end and yields the remote token.
 */
package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.document.exceptions.ArgumentNotFoundException
import java.io.File
import java.io.IOException

/**
 * The cloud side of the older database's documents: their metadata, and the upload of their files
 * through the cloud file storage (`/v2/files`).
 */
class SmallpdfDocumentService(
    private val remote: RemoteDocumentStorage,
    private val uploadFileService: FileSyncService,
    private val fileRepository: DocumentStorage,
    private val fullIndexEnabled: Boolean,
) {
    /** The cloud's metadata of the document [remoteToken], as a synced document. */
    suspend fun fetchRemoteMetadata(remoteToken: String): SmallpdfDocumentEntity {
        val file = remote.getFile(remoteToken).orThrow()
        // A file never updated uses its creation time, and both update times get this value so the
        // entity starts in sync.
        val updateTime = (file.updatedAt ?: file.createdAt).toEpochMilliseconds()
        return SmallpdfDocumentEntity(
            name = file.name,
            size = file.size,
            documentType = FileType.fromMimeType(file.mime),
            status = DocumentEntityStatus.CREATED,
            localPath = null,
            remoteToken = file.id.value,
            scanned = file.scanned,
            autoUpload = false,
            createdAt = file.createdAt.toEpochMilliseconds(),
            syncStatus = DocumentEntitySyncStatus.SYNCED,
            localUpdateTime = updateTime,
            remoteUpdateTime = updateTime,
        )
    }

    /** Uploads the document's file over its cloud copy. */
    suspend fun uploadDocument(document: SmallpdfDocumentEntity): DocumentUpload {
        // Both the remote token and the local path are required; a missing one throws before any
        // cloud call.
        val remoteToken = document.remoteToken ?: throw ArgumentNotFoundException()
        val localPath = document.localPath ?: throw ArgumentNotFoundException()
        // The cloud answers an upload URL for the existing file, which the transfer then writes
        // to.
        val url = remote.reuploadFile(remoteToken).orThrow()
        return DocumentUpload(remoteToken, uploadFileService.upload(url.s3Url, fileRepository.getDocumentFile(localPath).toPath()))
    }

    /** Uploads [file] as a new cloud document named [name]; the upload gives its remote token. */
    suspend fun uploadFile(name: String, scanned: Boolean, documentType: FileType, file: File): DocumentUpload {
        val location = remote.uploadFile(RemoteDocumentStorage.UploadFileRequest(name, scanned = scanned)).orThrow()
        // The new file's id comes back before its bytes are sent, so the token is known while the
        // transfer runs.
        return DocumentUpload(location.id.value, uploadFileService.upload(location.s3.s3Url, file.toPath()))
    }

    /** Whether the cloud keeps a full index of the documents, so that a re-upload needs no conflict check. */
    fun isFeatureFullIndexEnabled(): Boolean = fullIndexEnabled

    private fun <T> Result2<NetworkError2, T>.orThrow(): T = when (this) {
        is Result2.NetworkSuccess -> value
        is Result2.Failure -> throw IOException("Cloud storage call failed: $error")
    }
}

/** The upload of a document's file to the cloud document [remoteToken]. */
class DocumentUpload(val remoteToken: String, val transfer: DocumentFlow)

/** Runs the upload to its end, passing on its progress; gives the document's remote token. */
suspend fun DocumentUpload.synchronize(onProgress: suspend (Float) -> Unit): String {
    var finished: DocumentFlow.Event.Finished? = null
    /**
     * Collects until the transfer's flow completes, keeping the last Finished event seen.
     */
    transfer.events.collect { event ->
        when (event) {
            is DocumentFlow.Event.Progress -> onProgress(event.fraction)
            is DocumentFlow.Event.Finished -> finished = event
        }
    }
    /**
     * Example: Progress(0.4) then Finished(success = false) reports 0.4 and then throws; a flow
     * with no Finished event throws too.
     */
    if (finished?.success != true) throw IOException("Upload of the document $remoteToken failed")
    return remoteToken
}
