package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import unnamed.Result2.Failure
import unnamed.Result2.NetworkSuccess

internal class DeleteTaskExecuteCoroutine(
    private val task: DocumentOperation,
    private val executor: DeleteTaskExecutor
) {
    suspend operator fun invoke(scope: TaskScope) {
        // Non-Delete tasks fail before markStarted, so the scope never reports as started for
        // them.
        if (task !is DocumentOperation.Delete) {
            DocumentFlows.publishFailure(
                scope,
                TaskResult.UnexpectedFailure(IllegalArgumentException("Invalid task type for this executor"), false)
            )
            return
        }
        if (task.documents.isEmpty()) {
            DocumentFlows.publishFailure(
                scope,
                TaskResult.UnexpectedFailure(IllegalArgumentException("No documents provided"), false)
            )
            return
        }

        // Marked started only after both checks pass. Rejected tasks publish a failure without
        // starting.
        scope.markStarted()

        val underlyingIds = task.documents.toList()
        val total = underlyingIds.size
        val tracker = ImportProgress(total, scope)

        val pairs = underlyingIds.map { documentId ->
            val id = documentId.value
            // Each document is updated concurrently. awaitAll fails as soon as any of these async
            // blocks throws.
            scope.async {
                val docId = Document.Id(id)
                val listener = { progress: Float -> tracker.updateProgress(progress, id) }
                val result = executor.documentStorage.updateSettings(id, listener)
                // A success result is replaced by a set holding only this document's id.
                val mapped: Result2<TaskResult, Set<Document.Id>> = when (result) {
                    is NetworkSuccess -> NetworkSuccess(setOf(Document.Id(id)))
                    is Failure -> Failure(TaskResult.Factory.fromFailure(result.error))
                }
                docId to mapped
            }
        }.awaitAll()

        val resultMap = pairs.toMap()

        DocumentFlows.publishResults(scope, resultMap)
    }
}
