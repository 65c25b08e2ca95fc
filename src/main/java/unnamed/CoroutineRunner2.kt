package unnamed

/**
 * Runs blocks one at a time while holding a lock.
 */
class CoroutineRunner2 : CoroutineRunner {
    val scope = AccountUtils.createMutex()
    val receiver = RunnerScope(this)

    override suspend fun <T> runWith(block: suspend RunnerScope.() -> T): T {
        // The finally releases the lock even when block throws or is cancelled.
        scope.lock()
        return try {
            receiver.block()
        } finally {
            scope.unlock(null)
        }
    }
}
