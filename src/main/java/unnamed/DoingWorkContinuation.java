package unnamed;

import com.dalnezo.app.android.document.workers.DocumentWorker;

/**
 * Continuation state for DocumentWorker.doingWork, resuming the suspended call.
 */
@CoroutineDebugInfo(c = "com.dalnezo.app.android.document.workers.DocumentWorker", f = "DocumentWorker.kt", l = 32, m = "doingWork")
public final class DoingWorkContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final DocumentWorker worker;

    public DoingWorkContinuation(DocumentWorker documentWorker, SuspendContinuation continuation) {
        super(continuation);
        this.worker = documentWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed, so doingWork reuses it rather
        // than wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doingWork(this);
    }
}
