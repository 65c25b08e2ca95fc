package unnamed;

import io.gallero.sdk.docdetection.ui.DocumentScannerView$f;
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

// original name: DocumentScannerCameraView$subscribeViews$1$12
@DebugMetadata(c = "io.gallero.sdk.ui.view.camera.DocumentScannerCameraView$subscribeViews$1$12", f = "DocumentScannerCameraView.kt", l = {}, m = "invokeSuspend")
public final class DocumentScannerSubscription extends SuspendLambda implements Function2 {
    // Handler for emissions observed by the camera view; each run completes without suspending.
    public final DocumentScannerCameraView view;

    public DocumentScannerSubscription(final DocumentScannerCameraView view, final Continuation<? super DocumentScannerSubscription> continuation) {
        super(2, (Continuation) continuation);
        this.view = view;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(final Object o, @NotNull final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DocumentScannerSubscription(this.view, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object args) {
        // Each call creates a fresh instance, so no state carries over between emissions.
        return ((DocumentScannerSubscription)(Object)this.create((Unit)o, (Continuation<?>)args)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(o);
        final DocumentScannerCameraView view = this.view;
        // Nothing happens unless the bound view already has click listeners.
        if (view.getBinding().t.hasOnClickListeners()) {
            view.o.t.setEnabled(false);
            ((DocumentScannerView$f) view.o.i.getViewController()).this$0.d.d.j();
        }
        return Unit.INSTANCE;
    }
}
