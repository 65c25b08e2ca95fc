package unnamed

import unnamed.DocumentWorkflowApi.WorkflowError as DocumentStorageError

/**
 * Each result states whether running the task again may succeed.
 */
sealed class TaskResult {
    abstract val isRetriable: Boolean

    sealed class LocalFailure : TaskResult() {
        data object InsufficientSpace : LocalFailure() {
            override val isRetriable = false
        }

        data object PermissionDenied : LocalFailure() {
            override val isRetriable = false
        }
    }

    sealed class RetriableFailure : TaskResult() {
        override val isRetriable = true

        data object NoConnection : RetriableFailure()
        data class ServerError(val statusCode: Int, val message: String?) : RetriableFailure()
    }

    sealed class TaskErrorKind : TaskResult() {
        override val isRetriable = false

        data object DocumentNotFound : TaskErrorKind()
        data object DocumentPasswordProtected : TaskErrorKind()
        data object DocumentTooLarge : TaskErrorKind()
        data object UnsupportedFormat : TaskErrorKind()
        data class InvalidDocument(val message: String? = null) : TaskErrorKind()
    }

    sealed class OutputFailure : TaskResult() {
        /**
         * An empty output may succeed on retry. A remote processing error is final.
         */
        data object NoOutputProduced : OutputFailure() {
            override val isRetriable = true
        }

        data class RemoteProcessingFailed(val error: String, val message: String?) : OutputFailure() {
            override val isRetriable = false
        }
    }

    data class UnexpectedFailure(
        val throwable: Throwable?,
        override val isRetriable: Boolean,
    ) : TaskResult() {
        /**
         * Hash mixes isRetriable and throwable. For example, retriable with a null throwable gives
         * true.hashCode() * 31, which is 1231 * 31 = 38161.
         */
        override fun hashCode(): Int = isRetriable.hashCode() * 31 + (throwable?.hashCode() ?: 0)

        override fun toString(): String = "UnexpectedFailure(retriable=$isRetriable, throwable=$throwable)"
    }

    internal companion object Factory {
        /**
         * The when has no else branch, so a new storage error fails compilation until it is
         * mapped. File-system and unexpected storage errors count as retriable, while space and
         * permission errors do not.
         */
        fun fromFailure(failure: DocumentStorageError): TaskResult = when (failure) {
            is DocumentStorageError.DocumentNotFound ->
                TaskErrorKind.DocumentNotFound
            is DocumentStorageError.NetworkError.ConnectionFailure ->
                RetriableFailure.NoConnection
            is DocumentStorageError.NetworkError.ServerError ->
                RetriableFailure.ServerError(failure.statusCode, failure.message)
            is DocumentStorageError.StorageError.InsufficientSpace ->
                LocalFailure.InsufficientSpace
            is DocumentStorageError.StorageError.PermissionDenied ->
                LocalFailure.PermissionDenied
            is DocumentStorageError.StorageError.FileSystemError ->
                UnexpectedFailure(failure.throwable, true)
            is DocumentStorageError.UnexpectedFailure ->
                UnexpectedFailure(failure.throwable, true)
        }
    }
}
