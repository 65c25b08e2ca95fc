/*
 * Keeps documents as database rows plus files under directory, copies chosen ones to the remote
 * store, and reports outcomes as Result2 values rather than exceptions. Every public call runs
 * inside storageCall, and most first look up the row through find. Uploads are not done inline:
 * scheduleUpload enqueues a WorkManager job, while downloads run inline in localFile.
 * progressState follows the dao's rows, and successful changes are also emitted on previewState.
 */
package unnamed

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentDao
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import com.dalnezo.app.android.core.domain.documents.storage.workers.DocumentStorageContentSyncWorker
import java.io.File
import java.nio.file.Path
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.Clock
import okio.buffer
import okio.sink
import unnamed.DocumentWorkflowApi.WorkflowError

/**
 * The document storage: entries in [dao], files in [directory] on the device, and cloud copies in
 * [remote]. Documents to keep in the cloud are uploaded by [DocumentStorageContentSyncWorker].
 */
class DefaultDocumentStorage(
    private val context: Context,
    private val dao: DocumentDao,
    private val remote: RemoteDocumentStorage,
    private val fileSyncService: FileSyncService,
    private val directory: File,
    scope: CoroutineScope,
) : DocumentWorkflowApi {

    /**
     * Started eagerly in scope, so it tracks the table from construction; it stays an empty list
     * until the first query result arrives.
     */
    override val progressState: StateFlow<List<Document>> =
        dao.observeAll().map { rows -> rows.map { it.toDocument() } }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * With no collector an emit is dropped at once; with slow collectors, up to 64 changes wait
     * before emit suspends.
     */
    private val changes = MutableSharedFlow<DocumentChange>(extraBufferCapacity = 64)
    override val previewState: SharedFlow<DocumentChange> = changes

    override suspend fun convertFile(
        action: Document.Id,
        filePath: String,
        fileName: FileType,
        documents: File,
        collectLatestValidMappedWith: Document.Location,
        documentWorkflowUpdate: (Float) -> Unit,
    ): Result2<WorkflowError, Document> = storageCall {
        directory.mkdirs()
        // The stored file is named by id and type: id "a1" with extension ".pdf" gives
        // directory/a1.pdf, and an existing file of that name is replaced.
        val target = File(directory, action.value + fileName.extension)
        documents.copyTo(target, overwrite = true)
        // Progress goes straight to done after the copy; no intermediate values are reported.
        documentWorkflowUpdate(1f)
        val toCloud = collectLatestValidMappedWith == Document.Location.CLOUD
        // The new row is always LOCAL with a local path, and a cloud target only marks it PENDING.
        // filePath becomes the display name, falling back to the source file's name when blank.
        val entry = LocalDocument(
            id = LocalDocument.Id(action.value), cloudId = null, name = filePath.ifBlank { documents.name }, type = fileName,
            size = target.length(), createdAt = Clock.System.now(), updatedAt = null,
            syncStatus = if (toCloud) Document.SyncState.PENDING else Document.SyncState.SYNCED,
            location = Document.Location.LOCAL, localPath = target.toPath(),
        )
        dao.insert(entry)
        if (toCloud) scheduleUpload(entry.id)
        Result2.NetworkSuccess(entry.toDocument().also { changes.emit(DocumentChange.Created(it)) })
    }

    override suspend fun removeItem(downloadItems: String): Result2<WorkflowError, Document> = storageCall {
        // Only reads: it returns the stored entry as a Document, or DocumentNotFound when the id
        // has no row.
        find(downloadItems) { Result2.NetworkSuccess(it.toDocument()) }
    }

    override suspend fun renameItem(action: Document.Id, result: String, show: (Float) -> Unit): Result2<WorkflowError, Document> = storageCall {
        find(action.value) { entry ->
            val cloudId = entry.cloudId
            // A document with a cloud copy is renamed remotely first; one without a cloud copy is
            // renamed on the device only.
            val renamed = if (cloudId != null) remote.renameFile(cloudId.value, RemoteDocumentStorage.RenameFileRequests(result)) else null
            // A remote failure returns before the row changes, so the local name never moves ahead
            // of the cloud one.
            if (renamed is Result2.Failure) return@find Result2.Failure(renamed.error.toWorkflowError())
            val updated = entry.copy(name = result, updatedAt = Clock.System.now())
            dao.update(updated)
            show(1f)
            Result2.NetworkSuccess(updated.toDocument().also { changes.emit(DocumentChange.Updated(it)) })
        }
    }

    override suspend fun replaceContent(documentId: Document.Id, content: DocumentContent, progressCallback: (Float) -> Unit) = storageCall {
        find(documentId.value) { entry ->
            directory.mkdirs()
            // Uses the same naming as convertFile, so the new content overwrites the document's
            // file in place when localPath already points there.
            val target = File(directory, entry.id.value + entry.type.extension)
            content.path.toFile().copyTo(target, overwrite = true)
            progressCallback(1f)
            // A document in the cloud, or on its way there, is uploaded with its new file (by the upload scheduled
            // already when it is pending, or failed and to be retried); one kept only on the device stays there.
            val toCloud = entry.cloudId != null || entry.syncStatus != Document.SyncState.SYNCED
            // size and localPath follow the copied file, while location keeps its value.
            val updated = entry.copy(size = target.length(), updatedAt = Clock.System.now(), localPath = target.toPath(),
                syncStatus = if (toCloud) Document.SyncState.PENDING else entry.syncStatus)
            dao.update(updated)
            if (toCloud && entry.syncStatus == Document.SyncState.SYNCED) scheduleUpload(entry.id)
            Result2.NetworkSuccess(updated.toDocument().also { changes.emit(DocumentChange.Updated(it)) })
        }
    }

    /**
     * Deletes the document in order: the cloud copy first, then the local file, then the row.
     */
    override suspend fun updateSettings(action: String, result: (Float) -> Unit): Result2<WorkflowError, Unit> = storageCall {
        find(action) { entry ->
            val cloudId = entry.cloudId
            if (cloudId != null) {
                val ids = listOf(RemoteDocumentStorageDocument.Id(cloudId.value))
                val deleted = remote.deleteFiles(RemoteDocumentStorage.DeleteFilesRequests(ids))
                // A failed remote delete stops here and keeps the local file and the row.
                if (deleted is Result2.Failure) return@find Result2.Failure(deleted.error.toWorkflowError())
            }
            // The boolean from delete is not checked, so a missing file does not stop the row from
            // being removed.
            entry.localPath?.toFile()?.delete()
            dao.deleteById(action)
            result(1f)
            changes.emit(DocumentChange.Deleted(Document.Id(action)))
            Result2.NetworkSuccess(Unit)
        }
    }

    override suspend fun deleteDocument(documentId: String): Result2<WorkflowError, Unit> = updateSettings(documentId) { }

    override suspend fun applyOption(documentId: Document.Id, target: Document.Location?): Result2<WorkflowError, Path> = storageCall {
        // Returns a readable file path, downloading the cloud copy into the cache when no local
        // file exists; the row is not updated.
        find(documentId.value) { entry -> localFile(entry) }
    }

    override suspend fun exportDocument(documentId: String, targetType: Document.Location, progressCallback: (Float) -> Unit) = storageCall {
        find(documentId) { entry ->
            val moved = when {
                // For a cloud target, only a document with a local path and no cloud id is marked
                // PENDING and queued for upload; its location is not changed here.
                targetType == Document.Location.CLOUD && entry.cloudId == null && entry.localPath != null -> {
                    entry.copy(syncStatus = Document.SyncState.PENDING).also { dao.update(it); scheduleUpload(it.id) }
                }
                // For a device target, a document with no local path is downloaded into the cache,
                // and the row records that path and LOCAL.
                targetType == Document.Location.LOCAL && entry.localPath == null -> when (val file = localFile(entry)) {
                    is Result2.Failure -> return@find file
                    is Result2.NetworkSuccess -> entry.copy(localPath = file.value, location = Document.Location.LOCAL).also { dao.update(it) }
                }
                else -> entry
            }
            progressCallback(1f)
            // Data class equality decides the event, so an unchanged entry, such as one already in
            // the cloud, emits nothing.
            Result2.NetworkSuccess(moved.toDocument().also { if (moved != entry) changes.emit(DocumentChange.Updated(it)) })
        }
    }

    override suspend fun loadDocumentWithState(documentId: String, documentState: Document.Location?, readingAction: Boolean) = storageCall {
        find(documentId) { entry ->
            if (documentState != Document.Location.LOCAL || entry.localPath?.toFile()?.isFile == true) {
                // Any request other than LOCAL, or a local file that still exists, is returned as
                // stored.
                return@find Result2.NetworkSuccess(entry.toDocument())
            }
            when (val file = localFile(entry)) {
                is Result2.Failure -> file
                is Result2.NetworkSuccess -> {
                    val local = entry.copy(localPath = file.value)
                    dao.update(local)
                    Result2.NetworkSuccess(local.toDocument())
                }
            }
        }
    }

    override suspend fun refresh(): Result2<WorkflowError, Unit> = storageCall {
        // A failed listing leaves the table untouched.
        when (val files = remote.getFiles()) {
            is Result2.Failure -> Result2.Failure(files.error.toWorkflowError())
            is Result2.NetworkSuccess -> {
                val entries = dao.findAll()
                val byCloudId = entries.filter { it.cloudId != null }.associateBy { it.cloudId!!.value }
                // An entry marked CLOUD with no cloud id also counts as gone, because null is
                // never in this set.
                val remoteIds = files.value.map { it.id.value }.toSet()
                val toInsert = files.value.filter { it.id.value !in byCloudId }.map { LocalDocument(it) }
                // A row is updated only when its name differs; size is copied along then, but a
                // change in size alone is not picked up.
                val toUpdate = files.value.mapNotNull { file ->
                    byCloudId[file.id.value]?.takeIf { it.name != file.name }?.copy(name = file.name, size = file.size)
                }
                // Only documents that live in the cloud alone go when their file is gone there.
                val toDelete = entries.filter { it.location == Document.Location.CLOUD && it.cloudId?.value !in remoteIds }.map { it.id }
                // Example: rows with cloud ids A (CLOUD) and B, with the remote listing B renamed
                // plus C, give C inserted, B renamed and A deleted.
                dao.sync(toInsert, toUpdate, toDelete)
                Result2.NetworkSuccess(Unit)
            }
        }
    }

    private fun scheduleUpload(id: LocalDocument.Id) {
        // This is a plain enqueue, not unique work: each call adds another job carrying the row id
        // under UPLOAD_ID_KEY.
        val request = OneTimeWorkRequestBuilder<DocumentStorageContentSyncWorker>()
            .setInputData(workDataOf(UPLOAD_ID_KEY to id.value))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /** The entry's file on the device, downloaded from the cloud into the cache when it has none. */
    private suspend fun localFile(entry: LocalDocument): Result2<WorkflowError, Path> {
        // A recorded path is reused only if the file is still there; otherwise the copy is fetched
        // again.
        entry.localPath?.takeIf { it.toFile().isFile }?.let { return Result2.NetworkSuccess(it) }
        val cloudId = entry.cloudId ?: return Result2.Failure(WorkflowError.DocumentNotFound)
        val url = when (val download = remote.getDownloadUrl(cloudId.value)) {
            is Result2.Failure -> return Result2.Failure(download.error.toWorkflowError())
            is Result2.NetworkSuccess -> download.value
        }
        // Downloads go to cacheDir/downloads under the same id-plus-extension name, truncating any
        // earlier download.
        val target = File(File(context.cacheDir, "downloads").apply { mkdirs() }, entry.id.value + entry.type.extension)
        val done = fileSyncService.download(url.s3Url, target.sink().buffer()).checkUploadResult { false }
        // A download that checkUploadResult does not report as done becomes ConnectionFailure.
        return if (done) Result2.NetworkSuccess(target.toPath()) else Result2.Failure(WorkflowError.NetworkError.ConnectionFailure)
    }

    private suspend fun <T> find(id: String, block: suspend (LocalDocument) -> Result2<WorkflowError, T>): Result2<WorkflowError, T> {
        // An unknown id gives DocumentNotFound before block runs.
        val entry = dao.findById(id) ?: return Result2.Failure(WorkflowError.DocumentNotFound)
        return block(entry)
    }

    /**
     * inline lets the block call suspend functions such as the dao and remote calls, which a plain
     * lambda parameter could not do.
     */
    private inline fun <T> storageCall(block: () -> Result2<WorkflowError, T>): Result2<WorkflowError, T> = try {
        block()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine is still cancelled instead of getting a
        // storage error.
        throw e
    } catch (e: Exception) {
        // Any other exception, including those from the dao or from file copies, becomes
        // FileSystemError with its message and cause.
        Result2.Failure(WorkflowError.StorageError.FileSystemError(e.message, e))
    }

    /**
     * A 404 maps to DocumentNotFound, other HTTP codes to ServerError with code and message, and
     * transport failures to ConnectionFailure.
     */
    private fun NetworkError2.toWorkflowError(): WorkflowError = when (this) {
        is NetworkError -> WorkflowError.NetworkError.ConnectionFailure
        is HttpError -> if (code == 404) WorkflowError.DocumentNotFound else WorkflowError.NetworkError.ServerError(code, message)
        is UnexpectedError -> WorkflowError.UnexpectedFailure(cause.message, cause)
    }

    companion object {
        const val UPLOAD_ID_KEY = "com.dalnezo.app.android.core.domain.document_storage.CloudUploadWorker.id"
    }
}
