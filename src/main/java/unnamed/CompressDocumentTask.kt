package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntity
import com.dalnezo.app.android.document.entities.local.OperationType
import com.dalnezo.app.android.document.entities.remote.updatedAtAdjusted
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import com.dalnezo.app.android.document.exceptions.IllegalCompressionArgumentsException
import com.dalnezo.app.android.core.domain.exceptions.DocumentTaskFailedException
import com.dalnezo.app.android.rest.getOrThrow
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class CompressDocumentTask(
    private val documentSource: DocumentSource<*>,
    private val useStrongCompression: Boolean,
    private val service: ToolDocumentUploader
) {

    suspend fun run(progress: TaskProgress): Any {
        // Non-PDF input is rejected before anything is uploaded.
        if (documentSource.documentType != FileType.PDF) {
            throw IllegalCompressionArgumentsException("Only PDF documents can be compressed.")
        }

        val taskMode = if (useStrongCompression) {
            TaskMode.COMPRESS_STRONG
        } else {
            TaskMode.COMPRESS_BASIC
        }

        // upload document
        val documentToken = service.uploadDocument(documentSource)
        // Progress steps are 0.3 after upload, 0.5 after the task, then 0.7 and 1 for remote
        // results or the copy's own values for local ones.
        progress.value = 0.3f

        val taskResult = withContext(Dispatchers.IO) {
            service.documentTaskManager.runTask(documentToken, taskMode).data.result
        }
        progress.value = 0.5f

        // A task that reports success but returns no files is treated as a failure.
        if (!taskResult.outputFiles.isNotEmpty()) {
            throw DocumentTaskFailedException("Empty files result.")
        }

        // Only the first output file that passes isValidOutputFile is used; any later files are
        // ignored.
        val resultToken = taskResult.outputFiles.find {
            TaskModeResolver.isValidOutputFile(it)
        } ?: throw DocumentTaskFailedException("Unable to find valid file to download.")

        val resultName =
            DocumentEntity.generateNewName(
                if (useStrongCompression) {
                    OperationType.STRONG_COMPRESSION
                } else {
                    OperationType.BASIC_COMPRESSION
                },
                documentSource.documentName)

        return when (documentSource) {
            is DocumentSource.RemoteTokenSource -> {
                //execute flow for Cloud documents
                progress.value = 0.7f
                val storageToken = withContext(Dispatchers.IO) {
                    // create new file in remote storage
                    val result = hashMapOf(
                        "token" to resultToken,
                        "name" to resultName
                    )
                    service.documentEndpoint.createStorageFile(result).getOrThrow().token
                }

                // Waits at most 30 seconds for metadata; a timeout yields null and is reported as
                // a missing document rather than hanging the task.
                val metadata = withTimeoutOrNull(30000L) {
                    GetRemoteDocumentMetadataCoroutine(service, storageToken).invoke()
                } ?: throw DocumentNotFoundException("Remote document metadata could not be fetched.")

                progress.value = 1f
                RemoteDocument(
                    size = metadata.size,
                    updatedAt = metadata.updatedAtAdjusted,
                    name = resultName,
                    token = storageToken
                )
            }
            is DocumentSource.FileSource -> {
                //execute flow for Local documents
                val resultFile = service.fileManager.createTempFile(FileType.PDF.extension)
                // Input and output streams are closed after the copy, no matter what.
                // If exception happens inside withContext, delete created file and rethrow exception to further processing.
                val response = service.temporaryStorageService.getFile(resultToken)
                withContext(Dispatchers.IO) {
                    try {
                        val contentLength = response.contentLength()
                        response.byteStream().use { input ->
                            FileOutputStream(resultFile).use { output ->
                                input.copyWithProgress(contentLength, output) {
                                    // The callback only raises the bar, so a smaller reported
                                    // fraction from the copy never moves progress backwards past
                                    // the 0.5 or later value already shown.
                                    progress.value = if (it < progress.value) progress.value else it
                                }
                            }
                        }
                    } catch (exception: Throwable) {
                        // something went wrong, make sure the temporary file is deleted
                        resultFile.delete()
                        throw exception
                    }
                }
                // The size is read from the file after the copy, so it reflects the bytes actually
                // written.
                FileDocument(resultName, resultFile.length(), resultFile)
            }
        }
    }
}
