package unnamed;

import io.gallero.sdk.AspectRatio;
import io.gallero.sdk.ui.view.vin.VinScannerCameraView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body that forwards each emitted visibility flag to the camera view.
 */
@DebugMetadata(c = "io.gallero.sdk.ui.view.vin.VinScannerCameraView$subscribeViews$1$2", f = "VinScannerCameraView.kt", l = {}, m = "invokeSuspend")
public final class VinScannerVisibilitySubscriber extends SuspendLambda implements Function2 {
    public boolean visible;
    public final VinScannerCameraView cameraView;

    public VinScannerVisibilitySubscriber(VinScannerCameraView cameraView, Continuation continuation) {
        super(2, continuation);
        this.cameraView = cameraView;
    }

    @NotNull
    @Override
    public final Continuation create(Object value, @NotNull Continuation continuation) {
        // Each emission gets a fresh instance, so runs never share a flag.
        VinScannerVisibilitySubscriber subscriber = new VinScannerVisibilitySubscriber(this.cameraView, continuation);
        // A null value fails here when it is unboxed.
        subscriber.visible = (boolean)(((Boolean)value));
        return subscriber;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((VinScannerVisibilitySubscriber)this.create(((Boolean)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows if the body is resumed with a failure. The body never suspends, so it
        // finishes in one call.
        ResultKt.throwOnFailure(result);
        boolean visible = this.visible;
        AspectRatio aspectRatio = VinScannerCameraView.i;
        this.cameraView.c(visible);
        return Unit.INSTANCE;
    }
}
