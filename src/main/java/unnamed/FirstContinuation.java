package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * State machine for the suspending first operation; label records where to continue after
 * suspension.
 */
@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ReduceKt", f = "Reduce.kt", l = {179}, m = "first")
public final class FirstContinuation<T> extends ContinuationImpl {

    public ObjectRef resultRef;
    public FirstCollector collector;
    public Object result;
    public int label;

    public FirstContinuation() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks that this call is a resumption, so first continues from the
        // saved label.
        this.label |= Integer.MIN_VALUE;
        return FlowLauncher.first(null, null, this);
    }

    public FirstContinuation(Continuation continuation) {
        super(continuation);
    }
}
