package unnamed;

import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "io.gallero.sdk.ui.view.camera.DocumentScannerCameraView$subscribeViews$1$5", f = "DocumentScannerCameraView.kt", l = {}, m = "invokeSuspend")
public final class CameraStateCombiner extends SuspendLambda implements Function5<Boolean, Boolean, Boolean, Boolean, Continuation<? super DocumentScannerCameraView.a>, Object> {

  public boolean isFlashOn;
  public boolean isAutoCapture;
  public boolean isTorchOn;
  public boolean isGridShown;

  public CameraStateCombiner(int arity, Continuation completion) {
    super(arity, completion);
  }

  @Override
  public final Object invoke(Boolean booleanA, Boolean booleanB, Boolean booleanC, Boolean booleanD, Continuation<? super DocumentScannerCameraView.a> serializable) {
    boolean isFlash = ((Boolean) booleanA).booleanValue();
    boolean isAuto = ((Boolean) booleanB).booleanValue();
    boolean isTorch = ((Boolean) booleanC).booleanValue();
    boolean isGrid = ((Boolean) booleanD).booleanValue();
    // A fresh instance per call keeps separate emissions from sharing the four fields. The last
    // argument is the caller's continuation.
    CameraStateCombiner cameraStateCombiner = new CameraStateCombiner(5, (Continuation) serializable);
    cameraStateCombiner.isFlashOn = isFlash;
    cameraStateCombiner.isAutoCapture = isAuto;
    cameraStateCombiner.isTorchOn = isTorch;
    cameraStateCombiner.isGridShown = isGrid;
    // This completes synchronously, since invokeSuspend never returns the suspended marker; the
    // built state is returned directly.
    return cameraStateCombiner.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if result carries a failure, before any state is built.
    ResultKt.throwOnFailure(result);
    boolean isFlash = this.isFlashOn;
    boolean isAuto = this.isAutoCapture;
    boolean isTorch = this.isTorchOn;
    boolean isGrid = this.isGridShown;
    // The four values are passed in the same order they were received.
    return new DocumentScannerCameraView.a(isFlash, isAuto, isTorch, isGrid);
  }

}
