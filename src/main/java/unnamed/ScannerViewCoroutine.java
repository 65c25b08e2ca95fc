package unnamed;

import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "io.gallero.sdk.ui.view.camera.DocumentScannerCameraView$subscribeViews$1$3", f = "DocumentScannerCameraView.kt", l = {}, m = "invokeSuspend")
public final class ScannerViewCoroutine extends SuspendLambda implements Function2 {
    public final DocumentScannerCameraView view;

    public ScannerViewCoroutine(DocumentScannerCameraView view, Continuation<? super ScannerViewCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.view = view;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object isVisible, @NotNull Continuation<?> continuation) {
        ScannerViewCoroutine coroutine = new ScannerViewCoroutine(this.view, (Continuation) continuation);
        // The Boolean argument is unboxed into the fresh coroutine; a null argument throws a
        // NullPointerException.
        coroutine.isVisible = (boolean) (Boolean) isVisible;

        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object isVisible, Object continuation) {
        // Every call builds a new coroutine instance, so the isVisible values of concurrent
        // emissions stay separate.
        return ((ScannerViewCoroutine) (Continuation) this.create(isVisible, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the view is touched.
        ResultKt.throwOnFailure(result);

        // The call runs synchronously and the coroutine never suspends, so Unit is returned
        // straight away.
        DocumentScannerCameraView.b(view, isVisible);

        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public boolean isVisible;
}
