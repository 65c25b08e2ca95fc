package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Continuation that carries its own coroutine context and caches the continuation
 * produced by the context's interceptor.
 */
abstract class SuspendContinuation @JvmOverloads constructor(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext? = completion?.context,
) : BaseContinuation(completion) {
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Computed once and cached. Without an interceptor in the context, this continuation itself is
     * used.
     */
    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing to release when no interceptor wrapped this continuation.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Set to the released marker, not null, so intercepted() returns the marker instead of
        // intercepting again.
        this.intercepted = ReleasedContinuation as Continuation<Any?>?
    }
}
