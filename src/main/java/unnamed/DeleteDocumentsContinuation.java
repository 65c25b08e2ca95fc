package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@CoroutineDebugMetadata(c = "com.dalnezo.app.android.document.services.TemporaryDocumentService$deleteDocuments$2", f = "TemporaryDocumentService.kt", l = {}, m = "invokeSuspend")
public final class DeleteDocumentsContinuation extends SuspendLambdaBase implements Function2 {
    // The no-argument constructor always throws; working instances come from the two-argument
    // constructor.
    public DeleteDocumentsContinuation() {
        super(0);
        throw null;
    }

    public DeleteDocumentsContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each invocation gets a fresh instance; the incoming value is not kept.
        return (Continuation<Unit>) (Continuation) new DeleteDocumentsContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteDocumentsContinuation) (Object) create((LambdaScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed result is rethrown; otherwise the body only returns Unit.
        ResultUtils.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
