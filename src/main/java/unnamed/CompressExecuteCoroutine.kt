package unnamed

import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class CompressExecuteCoroutine(
    private val task: DocumentOperation,
    private val compressor: CompressTaskExecutor,
) {
    suspend fun execute(scope: TaskScope) {
        val workspace = task as? DocumentOperation.Compress ?: run {
            scope.publishFailure(
                TaskResult.Unexpected(IllegalArgumentException("Invalid task type for this executor"), false)
            )

            return
        }

        // An empty list is rejected before markStarted, so the task never reports a start it
        // cannot finish.
        if (workspace.documents.isEmpty()) {
            scope.publishFailure(TaskResult.Unexpected(IllegalArgumentException("No documents provided"), false))

            return
        }

        scope.markStarted()

        val tracker = ImportProgress(workspace.documents.size, scope)

        val results = compressAll(tracker, scope, workspace.documents, workspace)

        // Duplicate document names collapse in toMap, and the last result for a name wins.
        scope.publishResults(results.toMap())
    }

    private suspend fun compressAll(
        tracker: ImportProgress,
        scope: TaskScope,
        documents: List<DocumentName>,
        task: DocumentOperation.Compress,
    ): List<Pair<DocumentName, Result2<Set<DocumentName>>>> {
        // Each document is compressed concurrently in the task scope; awaitAll keeps results in
        // input order.
        val deferreds = documents.map { documentName ->
            scope.async {
                compressDocument(documentName.value, tracker, task)
            }
        }

        return deferreds.awaitAll()
    }

    // Carries a failure out of compressDocument to end processing of that document early.
    private class ShortCircuit(val failure: Result2.Failure) : Exception()

    private inner class ResourceHolder {
        /**
         * Turns a failure into a ShortCircuit so each stage can be written as a straight sequence;
         * the catch in compressDocument converts it back.
         */
        fun <T> unwrap(result: Result2<T>): T {
            return when (result) {
                is Result2.NetworkSuccess -> result.value
                is Result2.Failure -> throw ShortCircuit(Result2.Failure(result.value))
            }
        }

        fun fail(failure: Any?): Nothing = throw ShortCircuit(Result2.Failure(failure))

        fun release() {
        }
    }

    private suspend fun compressDocument(
        name: String,
        tracker: ImportProgress,
        task: DocumentOperation.Compress
    ): Pair<DocumentName, Result2<Set<DocumentName>>> {
        val id = DocumentName(name)

        val h = ResourceHolder()

        return try {
            // UPLOAD turns the document into a network resource whose id the COMPRESS stage sends
            // to the server.
            val documentId = h.unwrap(tracker.invokeWithContext(ProgressStage.UPLOAD, name) { reporter ->
                when (val result = compressor.toNetworkResource(name) { progress -> reporter.updateProgress(progress) }) {
                    is Result2.NetworkSuccess -> {
                        Result2.NetworkSuccess(result.value)
                    }

                    is Result2.Failure -> {
                        Result2.Failure(result.value.toTaskResult())
                    }
                }
            })

            val response = h.unwrap(tracker.invokeWithContext(ProgressStage.COMPRESS, name) { reporter ->
                compressRemotely(documentId.value, task, reporter)
            })

            if (!response.success) {
                // A failed response without a fronted error is reported as an unexpected failure
                // with no cause.
                val frontedError = response.frontedError ?: h.fail(TaskResult.Unexpected(null, true))

                h.fail(frontedError.toTaskResult(response.message))
            }

            // Only the first returned document is used; an empty or null list counts as not found.
            val newName = response.documents?.firstOrNull()?.value ?: h.fail(
                TaskResult.DocumentStorage.DocumentNotFound
            )

            // removeItem only looks the original up (it stays in storage, and the compressed copy
            // is imported beside it) to name the copy; a failed lookup yields null and falls back
            // to a timestamp name below.
            val replacedDocument = compressor.documentStorage.removeItem(name).getOrNull()

            val compressedDocuments = h.unwrap(tracker.invokeWithContext(ProgressStage.IMPORT, name) { reporter ->
                convertResult(newName, replacedDocument, reporter)
            })

            h.release()

            id to Result2.NetworkSuccess(compressedDocuments)
        } catch (e: ShortCircuit) {
            h.release()

            (id to e.failure)
        } catch (throwable: Throwable) {
            h.release()

            throw throwable
        }
    }

    private suspend fun compressRemotely(
        id: String,
        task: DocumentOperation.Compress,
        reporter: ProgressReporter
    ): Result2<TaskResponse> {
        val request = TaskRequest(
            id = UUID.randomUUID().toString(),
            kind = TaskRequest.Kind.COMPRESS,
            documents = listOf(DocumentId2(id)),
            strength = if (task.useStrongCompression) {
                TaskRequest.Options.Compress(TaskRequest.Options.Compress.Strength.FORCE)
            } else TaskRequest.Options.Compress(TaskRequest.Options.Compress.Strength.OFF),
            accountId = compressor.user.userId,
            tier = if (compressor.user.isPremium) TaskRequest.Tier.PREMIUM else TaskRequest.Tier.FREE,
        )

        // Up to five attempts, spaced by defaultRetryDelays, with progress forwarded to this
        // document's reporter.
        val result = RequestRetryHelper.fetchWithProgress(
            api = compressor.remoteTasks,
            request = request,
            maxAttempts = 5,
            nextDelayMs = defaultRetryDelays,
            progressCallback = { progress ->
                reporter.updateProgress(progress)
            },
        )

        return when (result) {
            is Result2.NetworkSuccess -> {
                Result2.NetworkSuccess(result.value)
            }

            is Result2.Failure -> {
                Result2.Failure(
                    when (val error = result.value) {
                        is HttpError -> TaskResult.Http.Error(error.code, error.message)
                        is NetworkError -> TaskResult.Http.NoConnection
                        else -> TaskResult.Unexpected(error.toThrowable(), true)
                    }
                )
            }
        }
    }

    private suspend fun convertResult(
        newId: String,
        replacedDocument: Document?,
        reporter: ProgressReporter,
    ): Result2<Set<DocumentName>> {
        // When replacedDocument is null this string is built from "null" parts, so it is only used
        // through the takeIf below.
        val compressedNativeFileName = replacedDocument?.name + "-compressed" + replacedDocument?.extension

        val newName = compressedNativeFileName.takeIf { replacedDocument != null }
            ?: (DateUtils.instance().timestamp() + "-compressed")

        // Without the original document the type comes from the new id's extension; an id with no
        // dot passes the whole id to fromExtension.
        val type = replacedDocument?.type ?: FileType.fromExtension(newId.substringAfterLast(".", newId))

        val result = compressor.importStorage.scheduleConversion(
            DocumentId2(newId),
            newName,
            type,
        ) { progress ->
            reporter.updateProgress(progress)
        }

        return when (result) {
            is Result2.NetworkSuccess -> {
                Result2.NetworkSuccess(setOf(DocumentName(result.value.id)))
            }

            is Result2.Failure -> {
                Result2.Failure(result.value.toTaskResult())
            }
        }
    }
}
