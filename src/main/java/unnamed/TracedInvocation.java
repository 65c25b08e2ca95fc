package unnamed;

import android.os.Trace;

/**
 * Runs the delegate's invoke inside a trace section named by traceName.
 */
public final class TracedInvocation implements ExecutorProvider {
    public final Object traceName;
    public final Object target;

    public TracedInvocation(Object traceName, Object target) {
        this.traceName = traceName;
        this.target = target;
    }

    @Override
    public final Object invoke(final ServiceContext serviceContext) {
        final String str = (String) traceName;
        final TraceTarget traceTarget = (TraceTarget) this.target;
        try {
            // endSection is in finally, so the section is closed even when the delegate throws.
            Trace.beginSection(str);
            return traceTarget.delegate.invoke(serviceContext);
        } finally {
            Trace.endSection();
        }
    }
}
