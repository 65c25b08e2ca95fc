package unnamed;

import io.gallero.sdk.docdetection.ui.DocumentScannerView$f;
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "io.gallero.sdk.ui.view.camera.DocumentScannerCameraView$subscribeViews$1$1", f = "DocumentScannerCameraView.kt", l = {}, m = "invokeSuspend")
public final class SubscribeViewsContinuation extends SuspendingBlock implements Function2 {

    public final DocumentScannerCameraView view;

    public boolean visible;

    public SubscribeViewsContinuation(DocumentScannerCameraView documentScannerCameraView, Continuation<? super SubscribeViewsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.view = documentScannerCameraView;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        SubscribeViewsContinuation result = new SubscribeViewsContinuation(view, (Continuation) continuation);
        // Each invocation gets a fresh continuation carrying the emitted visibility value.
        result.visible = (Boolean) obj;
        return (Continuation<Unit>) (Continuation) result;
    }

    @Override
    public final Object invoke(Object obj, Object value) {
        Boolean valueOf = ((Boolean) obj);
        valueOf.booleanValue();
        // The coroutine body runs at once; nothing suspends.
        return ((SubscribeViewsContinuation) (Object) create(valueOf, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // Throws if resumed with a failure result before any work.
        ResultChecks.throwOnFailure(obj);
        boolean valueOf = visible;
        DocumentScannerCameraView result = view;
        // True calls t() on the inner controller and false calls s(); the mapping follows each
        // emitted visibility value.
        if (valueOf) {
            ((DocumentScannerView$f) result.getBinding().i.getViewController()).this$0.d.d.t();
        } else {
            ((DocumentScannerView$f) result.getBinding().i.getViewController()).this$0.d.d.s();
        }
        return Unit.INSTANCE;
    }
}
