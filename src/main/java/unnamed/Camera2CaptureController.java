package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class Camera2CaptureController {
    @NonNull
    public final PendingFuture<Void> initFuture;

    public boolean hasPendingCapture = false;
    // Completer for the current capture sequence; cleared once the sequence starts or is aborted.
    public FutureAdapter.Completer<Void> pendingCapture;

    public final Object lock = new Object();

    /**
     * Each completer is finished once: on the first start it is set, and on abort it is cancelled.
     * Clearing the field turns later callbacks into no-ops.
     */
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public final void onCaptureSequenceAborted(@NonNull CameraCaptureSession session, int sequenceId) {
            Camera2CaptureController controller = Camera2CaptureController.this;
            FutureAdapter.Completer<Void> completer = controller.pendingCapture;
            if (completer != null) {
                completer.setCancelled();
                controller.pendingCapture = null;
            }
        }

        @Override
        public final void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                long timestamp, long frameNumber) {
            Camera2CaptureController controller = Camera2CaptureController.this;
            FutureAdapter.Completer<Void> completer = controller.pendingCapture;
            if (completer != null) {
                completer.set(null);
                controller.pendingCapture = null;
            }
        }
    };

    public final boolean hasQuirk;

    @NonNull
    public static FutureChain combineCaptureFutures(
            @NonNull CameraDevice cameraDevice,
            @NonNull SessionConfig sessionConfig,
            @NonNull List captureConfigs,
            @NonNull ArrayList<CaptureChild> captureChildren,
            @NonNull CaptureSessionHandle captureSession) {
        // Add functions to the list for when the children complete.
        List captureChildFutures = new ArrayList<>();
        // The session is opened only after every child's completion future is done. The
        // session-open step runs on the shared executor.
        for (CaptureChild captureChild : captureChildren) {
            captureChildFutures.add(captureChild.getCompletionFuture());
        }

        FutureChain captureChildrenComplete =
                FutureChain.from(new ListFuture<>(new ArrayList<>(captureChildFutures), false,
                        CodecUtils.getSharedInstance()));

        SessionOpenFunction callback =
                new SessionOpenFunction(captureSession, cameraDevice, sessionConfig, captureConfigs);

        SharedExecutor executor = CodecUtils.getSharedInstance();

        return FutureTransforms.transformAsync(captureChildrenComplete, callback, executor);
    }

    /**
     * With the quirk, initFuture is resolved through CaptureInitResolver. Without it, initFuture
     * is already complete with null, so callers never wait.
     */
    public Camera2CaptureController(@NonNull QuirkSet cameraCharacteristics) {
        this.hasQuirk = cameraCharacteristics.contains(CaptureQuirk.class);
        if (this.hasQuirk) {
            this.initFuture = FutureAdapter.getFuture(new CaptureInitResolver(this));
        } else {
            this.initFuture = ImmediateFuture.NullFuture.INSTANCE;
        }
    }
}
