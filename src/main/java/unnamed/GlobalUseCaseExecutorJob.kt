package unnamed

import kotlinx.coroutines.CoroutineScope

class GlobalUseCaseExecutorJob(
    val useCase: UseCaseResultHandler,
    val action: suspend () -> Any?
) {
    /**
     * scope is not used; the action runs in the caller's coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = action()
        useCase(result)
    }
}
