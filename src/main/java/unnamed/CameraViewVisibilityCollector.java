package unnamed;

import io.gallero.sdk.barcode.ui.BarcodeScannerView$d;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body that runs once for each visibility value collected for the camera view. It calls
 * t() on the scanner controller when visible and s() otherwise.
 */
@DebugMetadata(c = "io.gallero.sdk.ui.view.barcode.BarcodeCameraView$subscribeViews$1$1", f = "BarcodeCameraView.kt", l = {}, m = "invokeSuspend")
public final class CameraViewVisibilityCollector extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public boolean visible;
    public final BarcodeCameraView view;

    public CameraViewVisibilityCollector(BarcodeCameraView barcodeCameraView, Continuation<? super CameraViewVisibilityCollector> continuation) {
        super(2, (Continuation) continuation);
        this.view = barcodeCameraView;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // Each call gets a fresh instance that carries its own flag, so overlapping runs never
        // share the collected value.
        CameraViewVisibilityCollector cameraViewVisibilityCollector = new CameraViewVisibilityCollector(this.view, (Continuation) continuation);
        cameraViewVisibilityCollector.visible = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) cameraViewVisibilityCollector;
    }

    public final Object invoke(boolean z, Continuation<? super Unit> continuation) {
        // Runs the body at once. The body never suspends, so the result is always Unit.
        return ((CameraViewVisibilityCollector) (Object) create(Boolean.valueOf(z), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Boolean bool, Continuation<? super Unit> continuation) {
        return invoke(bool.booleanValue(), continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the view is touched.
        ResultKt.throwOnFailure(obj);
        // Both branches reach the controller through the same binding path and differ only in the
        // final call.
        if (this.visible) {
            BarcodeScannerView$d barcodeScannerView$d = (BarcodeScannerView$d) this.view.getCameraBinding$rtu_ui_barcode_release().b.getViewController();
            barcodeScannerView$d.this$0.d.d.t();
        } else {
            BarcodeScannerView$d barcodeScannerView$d2 = (BarcodeScannerView$d) this.view.getCameraBinding$rtu_ui_barcode_release().b.getViewController();
            barcodeScannerView$d2.this$0.d.d.s();
        }
        return Unit.INSTANCE;
    }
}
