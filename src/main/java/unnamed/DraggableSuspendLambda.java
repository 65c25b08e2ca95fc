package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "sh.calvin.reorderable.DraggableKt$draggable$3$2$1$2$1$1", f = "draggable.kt", l = {66}, m = "invokeSuspend")
public final class DraggableSuspendLambda extends SuspendLambda implements Function2 {
    public final DraggableState state;

    public DraggableSuspendLambda(DraggableState state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DraggableSuspendLambda(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DraggableSuspendLambda) (Object) create((CoroutineScopeLike) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here. The suspended marker is never returned, so this
        // body always finishes with Unit.
        ResultUtils.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
