package unnamed

import com.dalnezo.app.android.core.domain.entities.remote.TaskUploadUrlEntity
import com.dalnezo.app.android.core.domain.exceptions.NetworkException
import com.dalnezo.app.android.rest.ApiResult
import java.nio.file.Path
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ToolDocumentUploader(
    cacheFileManager: CacheFileManager,
    smallpdfDocumentEndpoint: DocumentEndpoint,
    temporaryStorageRemoteService: TemporaryStorageRemoteService,
    @JvmField val documentTaskManager: DocumentTaskRunner,
    @JvmField val fileSyncService: FileSyncService
) : DocumentToolRunner {
    @JvmField
    val fileManager: CacheFileManager = cacheFileManager

    @JvmField
    val documentEndpoint: DocumentEndpoint = smallpdfDocumentEndpoint

    @JvmField
    val temporaryStorageService: TemporaryStorageRemoteService = temporaryStorageRemoteService

    /**
     * Each run is wrapped in a flow and is built lazily, so no work starts until the returned flow
     * is collected.
     */
    override fun runTool(toolSource: DocumentSource<*>, batchOutputRequested: Boolean): Flow<Any?> {
        return FlowExtensions.buildFlow(RunToolBlock(toolSource, batchOutputRequested, this, null))
    }

    override fun runToolToTarget(toolSource: DocumentSource<*>, targetType: FileType, batchOutputRequested: Boolean): Flow<Any?> {
        return FlowExtensions.buildFlow(RunToolToTargetBlock(toolSource, targetType, batchOutputRequested, this, null))
    }

    override fun uploadDocuments(documents: List<DocumentSource<*>>): Flow<Any?> {
        return FlowExtensions.buildFlow(UploadDocumentsBlock(documents, this, null))
    }

    @Throws(NetworkException::class)
    suspend fun uploadDocument(documentSource: DocumentSource<*>): String {
        return when (documentSource) {
            is DocumentSource.RemoteTokenSource -> {
                val result = documentEndpoint.getTemporaryStorageFile(documentSource.remoteToken)
                when (result) {
                    is ApiResult.Data -> result.data.token
                    is ApiResult.Error -> throw NetworkException(Exception(result.error))
                }
            }
            is DocumentSource.FileSource -> {
                val extension = documentSource.documentType.extension
                // A random UUID is used as the stored name so that repeated uploads of the same
                // file never collide; for example a document whose type extension is ".pdf" gets a
                // name like "<uuid>.pdf".
                val fileName = UUID.randomUUID().toString() + extension
                val taskUploadUrlEntity: TaskUploadUrlEntity =
                    withContext(Dispatchers.IO, UploadUrlBlock(this, fileName, null))
                val path: Path = documentSource.documentFile.toPath()
                val uploadFlow = fileSyncService.upload(taskUploadUrlEntity.url, path)
                // waits for the upload flow before handing back the stored file name
                FlowExtensions.collectFirst(uploadFlow)
                // For local files the returned value is the generated file name, whereas remote
                // token sources return the server token, so callers get an identifier either way.
                fileName
            }
        }
    }
}
