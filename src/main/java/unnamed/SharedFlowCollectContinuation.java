package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Saved state for one suspended collect call on the shared flow, so the call can resume where it
 * stopped.
 */
@DebugMetadata(c = "kotlinx.coroutines.flow.SharedFlowImpl", f = "SharedFlow.kt", l = {387, 394, 397}, m = "collect$suspendImpl")
public final class SharedFlowCollectContinuation<T> extends SuspendContinuation {
    public Object result;
    public final Channel<T> flow;
    public int labelBits;
    public FlowCollector collector;
    public ContinuationSelector slot;
    public StorageKey job;
    public Channel savedFlow;

    public SharedFlowCollectContinuation(final Channel<T> channel, final Continuation<? super SharedFlowCollectContinuation> continuation) {
        super((Continuation) continuation);
        this.flow = channel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit of the label tells collectImpl to resume with this object instead
        // of starting a new call.
        this.labelBits |= Integer.MIN_VALUE;
        Channel.collectImpl(this.flow, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
