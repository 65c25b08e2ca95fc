package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * resumeMode values 1 and 2 are the modes in which an inactive job turns the resume into a
 * cancellation.
 */
abstract class DispatchedWork<T>(@JvmField var resumeMode: Int) : Task()
{
    abstract val delegate: Continuation<T>

    abstract fun takeState(): Any?

    open fun onCancellation(cause: CancellationException) {}

    open fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedWithException)?.cause

    @Suppress("UNCHECKED_CAST")
    open fun <R> getSuccessfulResult(state: Any?): R = state as R

    fun handleFatalException(e: Throwable)
    {
        val e_ = InternalCoroutineError("Fatal exception in coroutines machinery for $this. Please read KDoc to 'handleFatalException' method and report this incident to maintainers", e)
        CoroutineExceptionReporter.report(e_, delegate.context)
    }

    final override fun run()
    {
        try
        {
            val completable = delegate as DispatchedCall<T>
            val continuation = completable.continuation
            val countOrElement = completable.countOrElement
            val context: CoroutineContext = continuation.context
            // Thread context elements are installed for the duration of the resume and restored on
            // both the normal and the throwing path.
            val oldValue = ThreadContextSupport.updateThreadContext(context, countOrElement)
            val undispatched = if (oldValue !== ThreadContextSupport.NO_THREAD_ELEMENTS)
                UndispatchedSupport.updateUndispatchedCompletion(continuation, context, oldValue)
            else null
            try
            {
                val coroutineContext: CoroutineContext = continuation.context
                val state: Any? = takeState()
                val cause = getExceptionalResult(state)

                // An exceptional result takes precedence over cancellation of the job.
                val job = if (cause == null && (resumeMode == 1 || resumeMode == 2)) coroutineContext[CoroutineJob.Key] else null
                if (job != null && !job.isActive)
                {
                    // A cancelled job resumes the continuation with its cancellation exception
                    // instead of the taken state, after notifying onCancellation.
                    val cause1 = job.getCancellationException()
                    onCancellation(cause = cause1)
                    continuation.resumeWith(result = Result.failure(exception = cause1))
                } else if (cause != null)
                continuation.resumeWith(result = Result.failure(exception = cause))
                else continuation.resumeWith(result = Result.success(
                    value = getSuccessfulResult(state)
                ))
            } catch (e: Throwable) {
                // When an undispatched completion is tracked, it decides whether the context is
                // restored here.
                if (undispatched == null || undispatched.clearThreadContext())
                {
                    ThreadContextSupport.restoreThreadContext(context, oldValue)
                }
                throw e
            }
            if (undispatched == null || undispatched.clearThreadContext())
            {
                ThreadContextSupport.restoreThreadContext(context, oldValue)
            }
        } catch (e: DispatchFailure) {
            CoroutineExceptionReporter.report(e.originalCause, delegate.context)
        } catch (e: Throwable) {
            handleFatalException(e = e)
        }
    }
}
