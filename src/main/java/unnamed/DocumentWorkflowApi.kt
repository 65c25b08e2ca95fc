package unnamed

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's document storage: the documents, their changes, and the operations on them, each
 * answering with the document or the [WorkflowError] that stopped it.
 */
interface DocumentWorkflowApi {
    val progressState: StateFlow<List<Document>>
    val previewState: SharedFlow<DocumentChange>

    sealed class WorkflowError {
        /**
         * Defaults to null; only the cases that override it carry a message.
         */
        open val message: String?
            get() = null

        open val cause: Throwable?
            get() = null

        data object DocumentNotFound : WorkflowError()

        sealed class NetworkError : WorkflowError() {
            data object ConnectionFailure : NetworkError()
            /**
             * Keeps the server status code so callers can tell server failures apart from a lost
             * connection.
             */
            data class ServerError(val statusCode: Int, override val message: String?) : NetworkError()
        }

        sealed class StorageError : WorkflowError() {
            data object PermissionDenied : StorageError()
            data object InsufficientSpace : StorageError()
            /**
             * Both fields are optional, so a storage failure can be reported with no message or
             * cause.
             */
            data class FileSystemError(
                override val message: String? = null,
                val throwable: Throwable? = null
            ) : StorageError() {
                override val cause: Throwable? get() = throwable
            }
        }

        /**
         * Catch-all for failures that fit no other case; it may keep the throwable for logging.
         */
        data class UnexpectedFailure(override val message: String? = null, val throwable: Throwable? = null) : WorkflowError() {
            override val cause: Throwable? get() = throwable
        }
    }

    /** Deletes the document: its cloud copy, its file and its entry. */
    suspend fun updateSettings(action: String, result: (Float) -> Unit): Result2<WorkflowError, Unit>

    /** Imports [documents] as a new document named [filePath], kept on the device or in the cloud. */
    suspend fun convertFile(
        action: Document.Id,
        filePath: String,
        fileName: FileType,
        documents: File,
        collectLatestValidMappedWith: Document.Location,
        documentWorkflowUpdate: (Float) -> Unit,
    ): Result2<WorkflowError, Document>

    /** Imports [content], a tool's output such as a merged PDF, as a new document named [outputName]. */
    suspend fun convertFile(
        sourceDocument: Document.Id,
        outputName: String,
        outputFormat: FileType,
        content: ByteArrayOutputStream,
        documentId: Document.Location,
        progressCallback: (Float) -> Unit,
    ): Result2<WorkflowError, Document> {
        val file = File.createTempFile("output", outputFormat.extension)
        try {
            file.writeBytes(content.toByteArray())
            return convertFile(sourceDocument, outputName, outputFormat, file, documentId, progressCallback)
        } finally {
            file.delete()
        }
    }

    /** The document with this id. */
    suspend fun removeItem(downloadItems: String): Result2<WorkflowError, Document>

    suspend fun renameItem(action: Document.Id, result: String, show: (Float) -> Unit): Result2<WorkflowError, Document>

    /** Makes [content] the document's file on the device; a document in the cloud, or on its way there, is uploaded with it. */
    suspend fun replaceContent(documentId: Document.Id, content: DocumentContent, progressCallback: (Float) -> Unit): Result2<WorkflowError, Document>

    /** Brings the list in line with the cloud's files. */
    suspend fun refresh(): Result2<WorkflowError, Unit>

    /** Moves the document to [targetType]: to the cloud by uploading it, to the device by fetching its file. */
    suspend fun exportDocument(documentId: String, targetType: Document.Location, progressCallback: (Float) -> Unit): Result2<WorkflowError, Document>

    /** The document's file on the device, fetched from the cloud first when it has none. */
    suspend fun applyOption(documentId: Document.Id, target: Document.Location?): Result2<WorkflowError, Path>

    /** The document, with its file fetched to the device first when [documentState] is LOCAL. */
    suspend fun loadDocumentWithState(documentId: String, documentState: Document.Location?, readingAction: Boolean): Result2<WorkflowError, Document>

    suspend fun deleteDocument(documentId: String): Result2<WorkflowError, Unit>
}
