package unnamed

import kotlin.Pair

class ReplaceContentExecuteCoroutine(
    @JvmField val task: DocumentTask,
    @JvmField val executor: ReplaceContentTaskExecutor,
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // A task of the wrong type fails the scope before it is marked started.
        if (task !is DocumentTask.ReplaceContent) {
            val throwable = IllegalArgumentException("Invalid task type for this executor")
            TaskScopes.fail(scope, TaskError.Unexpected(throwable, false))
            return
        }
        scope.markStarted()
        val outcome = when (
            val result =
                executor.repository.replaceContent(
                    task.documentId,
                    task.content,
                    TaskScopeCallback(scope, 8),
                )
        ) {
            is Outcome.Success
            -> {
                // On success the reported key comes from the id of the returned document.
                Outcome.Success(
                    setOf(DocumentRef.Key((result.value as DocumentRef).id)),
                )
            }
            is Outcome.Failure
            -> {
                Outcome.Failure(
                    TaskError.from(result.value as DocumentContentRepository.Error),
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // The outcome is always keyed by the requested document id, whether it succeeded or
        // failed.
        TaskScopes.complete(
            scope,
            mapOf(
                Pair(
                    DocumentRef.Key(task.documentId),
                    outcome,
                ),
            ),
        )
    }
}
