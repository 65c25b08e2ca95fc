package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// original name: ToolExecutionAwareInAppRatingService$2
@DebugMetadata(c = "com.dalnezo.app.android.core.domain.rating.ToolExecutionAwareInAppRatingService$2", f = "InAppRatingService.kt", l = {}, m = "invokeSuspend")
public final class InAppRatingCollector extends SuspendLambda implements Function2 {
    // State flow that is set to true whenever a tool completion event arrives.
    public final MutableStateFlow service;

    public InAppRatingCollector(final MutableStateFlow service, final Continuation continuation) {
        super(2, (Continuation)continuation);
        this.service = service;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InAppRatingCollector(this.service, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object args) {
        // The event itself is not read; only its arrival matters.
        return ((InAppRatingCollector)(Object)this.create((ToolEvent.CompletedEvent)o, (Continuation)args)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // Always passes TRUE, so repeated events leave the flag set.
        this.service.updateState(null, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
