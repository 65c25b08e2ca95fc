package unnamed

class RenameExecuteCoroutine(
    val task: DocumentOperation, 
    val executor: RenameTaskExecutor) {
    suspend operator fun invoke(scope: TaskScope) {
        // A non-Rename operation is reported as an unexpected failure before start is called, so
        // no progress is ever shown for it.
        if (task !is DocumentOperation.Rename) {
            DocumentFlows.publishFailure(scope, TaskResult.UnexpectedFailure(IllegalArgumentException("Invalid task type for this executor"), false))
            return
        }
        scope.markStarted()
        val result = RenameResultCoroutine(task, executor).invoke(scope)
        val documentId = task.document
        // The result map is keyed by the input document's id. Its value is either a Success
        // holding the renamed item's id or the mapped failure.
        DocumentFlows.publishResults(scope, mapOf(documentId to result))
    }

    class RenameResultCoroutine(
        val task: DocumentOperation, 
        val executor: RenameTaskExecutor) {
        suspend operator fun invoke(scope: TaskScope): Result2<TaskResult, Set<Document.Id>> {
            val repository = executor.repository
            val rename = task as DocumentOperation.Rename
            val result = repository.renameItem(rename.document, rename.newName, { progress -> scope.reportProgress(progress, null) })
            // Repository errors are converted to TaskError first. Only a success is then mapped to
            // a one-element set of DocumentId.
            val mapped = when (result) {
                is Result2.NetworkSuccess -> Result2.NetworkSuccess(result.value)
                is Result2.Failure -> Result2.Failure(TaskResult.fromFailure(result.error))
            }
            return when (mapped) {
                is Result2.NetworkSuccess -> Result2.NetworkSuccess(setOf(mapped.value.id))
                is Result2.Failure -> mapped
            }
        }
    }
}
