package unnamed

/**
 * Waits for [timeoutMillis], with the last 8 ms as a separate delay, and then fails the
 * pointer awaiter of [owner], if any, with a [PointerTimeoutException].
 */
class TimeoutJobCoroutine(
    val timeoutMillis: Long,
    val owner: Owner.PointerEventHandlerCoroutine<Any?>
) {
    suspend fun invokeSuspend() {
        // The two delays together wait timeoutMillis in total.
        delay(timeoutMillis - 8L)
        delay(8L)
        val awaiter = owner.awaiter
        // Without a waiting awaiter the timeout has no effect.
        if (awaiter != null) {
            awaiter.resumeWith(Result.failure(PointerTimeoutException(timeoutMillis)))
        }
    }
}
