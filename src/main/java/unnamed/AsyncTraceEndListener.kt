package unnamed

/**
 * Records the stop reason of a stopped worker and, when tracing is enabled, ends the
 * async trace section of the given method.
 */
class AsyncTraceEndListener(
    private val tracker: androidx.work.d,
    private val traceEnabled: Boolean,
    private val methodName: String?,
    private val traceOwner: WorkRunner
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        throwable?.let {
            if (throwable is WorkStoppedException) {
                // Only the first stop reason is kept: the swap succeeds only while c_3 still holds
                // -256.
                tracker.c_3.compareAndSet(-256, throwable.stopReason)
            }
        }
        if (traceEnabled) {
            methodName?.let {
                // The hash code of workSpec is passed as the cookie of the section being ended.
                traceOwner.configuration.tracer.endAsyncSection(it, traceOwner.workSpec.hashCode())
            }
        }
    }
}
