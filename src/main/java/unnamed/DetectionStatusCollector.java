package unnamed;

import io.gallero.sdk.core.contourdetector.DetectionStatus;
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "io.gallero.sdk.ui.view.camera.DocumentScannerCameraView$subscribeViews$1$7", f = "DocumentScannerCameraView.kt", l = {}, m = "invokeSuspend")
public final class DetectionStatusCollector extends SuspendLambdaBase implements ComposableContentLambda {
    public boolean isDetecting;
    public boolean isFlashEnabled;
    public DetectionStatus detectionStatus;

    public final DocumentScannerCameraView view;

    public DetectionStatusCollector(DocumentScannerCameraView documentScannerCameraView, Continuation<? super DetectionStatusCollector> continuation) {
        super(4, (Continuation) continuation);
        this.view = documentScannerCameraView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        DetectionStatus detectionStatus = (DetectionStatus) obj3;
        Continuation continuation = (Continuation) obj4;

        DetectionStatusCollector detectionStatusCollector = new DetectionStatusCollector(this.view, continuation);
        detectionStatusCollector.isDetecting = booleanValue;
        detectionStatusCollector.isFlashEnabled = booleanValue2;
        detectionStatusCollector.detectionStatus = detectionStatus;

        return detectionStatusCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {

        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);

        boolean detecting = this.isDetecting;
        boolean flashEnabled = this.isFlashEnabled;
        DetectionStatus status = this.detectionStatus;

        DocumentScannerCameraView cameraView = this.view;

        return cameraView.getBinding().n.post(new DetectionStatusRunnable(cameraView, status, detecting, flashEnabled));
    }
}
