package unnamed

/**
 * Operations return Any, so callers must check the result type themselves.
 */
interface DocumentWorkflowApi {
    val progressState: ProgressState
    val previewState: PreviewState

    sealed class WorkflowError {
        /**
         * Defaults to null; only the cases that override it carry a message.
         */
        open val message: String?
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
            ) : StorageError()
        }

        /**
         * Catch-all for failures that fit no other case; it may keep the throwable for logging.
         */
        data class UnexpectedFailure(override val message: String? = null, val throwable: Throwable? = null) : WorkflowError()
    }

    suspend fun updateSettings(action: String, result: SettingsUpdate): Any

    suspend fun conversionOptionApplied(action: String, save: ConversionRequest.Options?): Any

    suspend fun convertFile(
        action: String,
        filePath: String,
        fileName: ConversionRequest,
        documents: DocumentCollection,
        collectLatestValidMappedWith: DocumentEvents.Export,
        documentWorkflowUpdate: Function1<*, *>,
    ): Any

    suspend fun isDocumentFlowWorkflow(action: String, operation: DocumentOperation, observeDownloadItem: DownloadObserver): Any

    suspend fun removeItem(downloadItems: String): Any

    suspend fun renameItem(action: String, result: String, show: RenameRequest): Any

    suspend fun refresh(): Any

    suspend fun observeChanges(key: String, handler: Function1<*, *>): Any

    suspend fun exportDocument(filePath: String, subscribeSplitDisplay: DocumentEvents.Export, count: ExportOptions): Any

    suspend fun scheduleConversion(key: String, fileName: String, queue: ConversionRequest, trackEvent: Function1<*, *>): Any
}
