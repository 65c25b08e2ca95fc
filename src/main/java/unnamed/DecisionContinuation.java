package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class DecisionContinuation<T> extends ScopedCoroutine<T> {

    /**
     * _decision states: 0 undecided, 1 suspended, and 2 resumed before suspension.
     */
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(DecisionContinuation.class, "_decision$volatile");

    private volatile int _decision$volatile;

    public DecisionContinuation(Continuation delegate, CoroutineContext context) {
        super(delegate, context);
    }

    @Override
    public final void afterCompletion(Object obj) {
        afterResume(obj);
    }

    @Override
    public final void afterResume(Object decision) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        // If resume happens first, the CAS from 0 to 2 records it and returns without dispatching,
        // so the suspended caller takes the value directly.
        do {
            atomicIntegerFieldUpdater = DECISION_UPDATER;
            int current = atomicIntegerFieldUpdater.get(this);
            if (current != 0) {
                // Any state other than 0 or 1 means a second resume, which is an error.
                if (current != 1) {
                    throw new IllegalStateException("Already resumed");
                }
                // In state 1 the caller has already suspended, so the result is dispatched through
                // the intercepted delegate.
                Continuation preparedDelegate = CoroutineIntrinsics.intercepted(delegate);
                Object state = CompletionStates.toResult(decision);
                ContinuationDispatch.resumeCancellable(state, preparedDelegate);
                return;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, 0, 2));
    }
}
