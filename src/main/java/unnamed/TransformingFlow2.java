package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * {@link Flow2} that collects its upstream through a {@link DropWhileCollector}.
 */
public final class TransformingFlow2 implements Flow2 {

    public final Flow2 upstream;
    public final SuspendBlock transform;

    public TransformingFlow2(Flow2 flow, Function2 transform) {
        upstream = flow;
        this.transform = (SuspendBlock) transform;
    }

    @Override
    public final Object collect(FlowSink collector, Continuation completion) {
        // A new StartedFlag is created on every collect, so separate collections never share that
        // state.
        Object result = upstream.collect(
                new DropWhileCollector<Object>(
                        new StartedFlag(),
                        collector,
                        (Function2) transform
                ),
                completion
        );
        // The suspension marker is passed through. Any other result is reported as Unit.
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
