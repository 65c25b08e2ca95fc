package unnamed

class RenameExecuteCoroutine(
    val task: DocumentOperation, 
    val executor: RenameTaskExecutor) {
    suspend operator fun invoke(scope: TaskScope) {
        // A non-Rename operation is reported as an unexpected failure before start is called, so
        // no progress is ever shown for it.
        if (task !is DocumentOperation.Rename) {
            scope.reportFailure(TaskError.Unexpected(IllegalArgumentException("Invalid task type for this executor"), false))
            return
        }
        scope.start()
        val result = RenameResultCoroutine(task, executor).invoke(ProgressScope(1, scope))
        val documentId = Document.DocumentId(task.document)
        // The result map is keyed by the input document's id. Its value is either a Success
        // holding the renamed item's id or the mapped failure.
        scope.reportSuccess(mapOf(documentId to result))
    }

    class RenameResultCoroutine(
        val task: DocumentOperation, 
        val executor: RenameTaskExecutor) {
        suspend operator fun invoke(scope: ProgressScope): Outcome<*, *> {
            val repository = executor.repository
            val rename = task as DocumentOperation.Rename
            val result = repository.renameItem(rename.document, rename.newName, TaskProgressCallback(2, scope, task))
            // Repository errors are converted to TaskError first. Only a success is then mapped to
            // a one-element set of DocumentId.
            val mapped = when (result) {
                is Outcome.Success -> Outcome.Success(result.value)
                is Outcome.Failure -> Outcome.Failure(TaskError.fromRepositoryError(result.error))
            }
            return when (mapped) {
                is Outcome.Success -> Outcome.Success(setOf(Document.DocumentId(mapped.value.id)))
                is Outcome.Failure -> mapped
            }
        }
    }
}
