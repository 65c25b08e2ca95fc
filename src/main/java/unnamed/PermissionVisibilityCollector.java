package unnamed;

import io.gallero.sdk.ui.view.vin.VinScannerCameraView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "io.gallero.sdk.ui.view.vin.VinScannerCameraView$subscribePermissionViewModel$1$1", f = "VinScannerCameraView.kt", l = {}, m = "invokeSuspend")
public final class PermissionVisibilityCollector extends SuspendLambda implements Function2 {

    public boolean permissionGranted;
    public final VinScannerCameraView view;

    public PermissionVisibilityCollector(VinScannerCameraView vinScannerCameraView, Continuation<? super PermissionVisibilityCollector> continuation) {
        super(2, (Continuation) continuation);
        this.view = vinScannerCameraView;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // Each emission gets a fresh instance holding the boolean, so state is never shared
        // between runs.
        PermissionVisibilityCollector copy = new PermissionVisibilityCollector(this.view, (Continuation) continuation);
        copy.permissionGranted = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) copy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean granted = (Boolean) obj;
        granted.booleanValue();
        // Runs synchronously and never suspends.
        return ((PermissionVisibilityCollector) (Object) create(granted, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Visibility 8 is GONE when permission is granted, and 0 is VISIBLE otherwise.
        if (this.permissionGranted) {
            this.view.c.d.setVisibility(8);
        } else {
            this.view.c.d.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}
