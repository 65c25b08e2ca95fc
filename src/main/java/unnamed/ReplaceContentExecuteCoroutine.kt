package unnamed

class ReplaceContentExecuteCoroutine(
    @JvmField val task: DocumentOperation,
    @JvmField val executor: ReplaceContentTaskExecutor,
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // A task of the wrong type fails the scope before it is marked started.
        if (task !is DocumentOperation.ReplaceContent) {
            val throwable = IllegalArgumentException("Invalid task type for this executor")
            DocumentFlows.publishFailure(scope, TaskResult.UnexpectedFailure(throwable, false))
            return
        }
        scope.markStarted()
        val outcome = when (
            val result =
                executor.repository.replaceContent(
                    task.document,
                    task.content,
                    { progress -> scope.reportProgress(progress, null) },
                )
        ) {
            is Result2.NetworkSuccess
            -> {
                // On success the reported key comes from the id of the returned document.
                Result2.NetworkSuccess(
                    setOf(result.value.id),
                )
            }
            is Result2.Failure
            -> {
                Result2.Failure(
                    TaskResult.fromFailure(result.error),
                )
            }
        }
        // The outcome is always keyed by the requested document id, whether it succeeded or
        // failed.
        DocumentFlows.publishResults(
            scope,
            mapOf(
                Pair(
                    task.document,
                    outcome,
                ),
            ),
        )
    }
}
