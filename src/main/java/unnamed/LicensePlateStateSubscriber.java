package unnamed;

import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body that reacts to each (enabled, DisplayState) pair from the scanner view model.
 */
@DebugMetadata(c = "io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView$subscribeViews$1$3", f = "LicensePlateCameraView.kt", l = {}, m = "invokeSuspend")
public final class LicensePlateStateSubscriber extends SuspendLambda implements Function2 {
    public final LicensePlateCameraView cameraView;
    public Object state;
    public final ScannerState viewModel;

    public LicensePlateStateSubscriber(LicensePlateCameraView cameraView, ScannerState viewModel, Continuation continuation) {
        this.cameraView = cameraView;
        this.viewModel = viewModel;
        super(2, continuation);
    }

    @NotNull
    @Override
    public final Continuation create(Object value, @NotNull Continuation continuation) {
        LicensePlateStateSubscriber subscriber = new LicensePlateStateSubscriber(this.cameraView, this.viewModel, continuation);
        // Each emission gets its own instance holding that pair.
        subscriber.state = value;
        return subscriber;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((LicensePlateStateSubscriber)this.create(((Pair)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Pair pair = (Pair)this.state;
        boolean enabled = ((Boolean)pair.getFirst()).booleanValue();
        // Branches follow DisplayState declaration order, so reordering the enum changes which
        // branch runs. Any other ordinal does nothing.
        switch(((DisplayState)pair.getSecond()).ordinal()) {
            case 0: {
                // The enabled flag only picks between these two calls. The other branches ignore
                // it.
                if(enabled) {
                    this.cameraView.getBinding$rtu_ui_licenseplate_release().g.t();
                }
                else {
                    this.cameraView.getBinding$rtu_ui_licenseplate_release().g.s();
                }
                break;
            }
            case 1: {
                this.cameraView.getBinding$rtu_ui_licenseplate_release().g.p(false);
                this.cameraView.getBinding$rtu_ui_licenseplate_release().g.c();
                // The scanner is reset only after both view calls.
                this.viewModel.scanner.reset();
                break;
            }
            case 2: {
                this.cameraView.getBinding$rtu_ui_licenseplate_release().g.n();
                // Visibility returns to NOT_SHOWN before the camera view is refreshed with the
                // current isReady value.
                this.viewModel.visibilityState.updateState(null, DisplayState.NOT_SHOWN);
                // isReady must hold a non-null Boolean, or unboxing throws.
                this.cameraView.c(((Boolean)this.viewModel.isReady.getValue()).booleanValue());
            }
        }
        return Unit.INSTANCE;
    }
}
