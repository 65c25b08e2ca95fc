package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ThrottledFlow implements Flow2 {

    public final Flow2 upstream;

    public ThrottledFlow(Flow2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Each collect call gets a fresh ValueRef, so no state is shared between collections.
        ValueRef vote = new ValueRef();
        ThrottlingCollector ref = new ThrottlingCollector<>(vote, collector);
        Object c = upstream.collect(ref, continuation);
        // The suspension marker is passed through so the caller suspends; in every other case the
        // result is Unit.
        return c == CoroutineSingletons.COROUTINE_SUSPENDED ? c : Unit.INSTANCE;
    }
}
