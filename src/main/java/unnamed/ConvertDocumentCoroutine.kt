package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntity
import com.dalnezo.app.android.document.entities.local.OperationType
import com.dalnezo.app.android.document.entities.remote.updatedAtAdjusted
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import com.dalnezo.app.android.document.exceptions.IllegalDocumentArgumentsException
import com.dalnezo.app.android.core.domain.exceptions.DocumentTaskFailedException
import com.dalnezo.app.android.rest.getOrThrow
import unnamed.DocumentSource.FileSource
import unnamed.DocumentSource.RemoteTokenSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.io.File
import java.io.FileOutputStream

class ConvertDocumentCoroutine(private val request: DocumentSource<*>, private val target: FileType, private val shouldConvert: Boolean, private val service: ToolDocumentUploader) {

    suspend fun convert(progress: TaskProgress): List<Any> {
        //call initial task
        val sourceType = request.documentType
        var task = TaskModeResolver.resolve(sourceType, target, shouldConvert)
        var token = service.uploadDocument(request)

        progress.value = 0.3f
        // A non-PDF source that must be converted is first turned into a PDF on the server, and
        // the requested task then runs on that PDF's token.
        if (!sourceType.isPdfBased() && shouldConvert) {
            //exception source in format other than pdf which need to be first convert to pdf document
            val result = service.documentTaskManager.runTask(token, TaskModeResolver.resolve(sourceType, FileType.PDF, false))
            // Only the first valid output is used as the new input, and none at all counts as a
            // failed conversion.
            token =
                result.data.result.outputFiles.firstOrNull { TaskModeResolver.isValidOutputFile(it) }
                    ?: throw DocumentTaskFailedException("PDF conversion task failed.")
            // The task is resolved again because the source type is now PDF.
            task = TaskModeResolver.resolve(FileType.PDF, target, true)
            progress.value = 0.5f
        }
        //execute task for the source document or for the converted pdf document
        val result = withContext(Dispatchers.IO) {
            service.documentTaskManager.runTask(token, task).data.result
        }
        val result2 = result.outputFiles.filter {
            TaskModeResolver.isValidOutputFile(it)
        }
        // Only these target types map to an operation; the others are rejected after the server
        // task has already run.
        val operation = when (target) {
            is FileType.Image -> OperationType.CONVERT_TO_IMAGE
            is FileType.Spreadsheet -> OperationType.CONVERT_TO_EXCEL
            is FileType.PDF -> OperationType.CONVERT_TO_PDF
            is FileType.Presentation -> OperationType.CONVERT_TO_PPT
            is FileType.Word -> OperationType.CONVERT_TO_WORD
            is FileType.UNKNOWN -> {
                throw IllegalDocumentArgumentsException()
            }
            is FileType.FOLDER -> {
                throw IllegalDocumentArgumentsException()
            }
            is FileType.ZIP -> {
                throw IllegalDocumentArgumentsException()
            }
        }
        return when (request) {
            is FileSource -> withContext(Dispatchers.IO) {
                val downloaded = ArrayList<Any>(result2.size)
                val cachedDocuments = ArrayList<File>()
                val startProgress = progress.value
                try {
                    result2.forEachIndexed { index, download ->
                        val documentProgress = startProgress + index * startProgress / result2.size
                        // Numbering starts at 1 so several outputs get distinct names.
                        val name = DocumentEntity.generateNewName(operation, request.documentName, index + 1)
                        // Each output goes to its own cache file, registered before download so it
                        // can be deleted on failure.
                        val document = service.fileManager.createTempFile("." + download.substringAfterLast('.'))
                        cachedDocuments += document
                        val body = service.temporaryStorageService.getFile(download)
                        val contentLength = body.contentLength()
                        body.source().inputStream().use { stream ->
                            FileOutputStream(document).use {
                                stream.copyWithProgress(contentLength, it) { percent ->
                                    progress.value = startProgress * percent / 100 / result2.size + documentProgress
                                }
                            }
                        }
                        downloaded += FileDocument(name, document.length(), document)
                    }
                } catch (exception: Throwable) {
                    // Any failure, cancellation included, deletes every cache file created so far,
                    // even fully written ones, so a partial result is never returned.
                    cachedDocuments.forEach { it.delete() }
                    // Rethrown unchanged so the caller sees the original failure after cleanup.
                    throw exception
                }
                downloaded
            }
            is RemoteTokenSource -> withContext(Dispatchers.IO) {
                progress.value = 0.7f
                result2.mapIndexed { index, download ->
                    val name = DocumentEntity.generateNewName(operation, request.documentName, index + 1)
                    // Each output is copied under its generated name, and the returned token
                    // identifies the new remote document.
                    val remoteToken = service.documentEndpoint.createStorageFile(
                        hashMapOf("token" to download, "name" to name)
                    ).getOrThrow().token
                    // Waiting for metadata is capped at 30 seconds, and a null result is reported
                    // as a missing document.
                    val metadata = withTimeout(30_000) {
                        GetRemoteDocumentMetadataCoroutine(service, remoteToken).invoke()
                    } ?: throw DocumentNotFoundException("Remote document metadata could not be fetched.")
                    RemoteDocument(metadata.size, metadata.updatedAtAdjusted, name, remoteToken)
                }
            }
        }
    }
}
