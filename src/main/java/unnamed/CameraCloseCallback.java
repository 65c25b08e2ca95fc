package unnamed;

import androidx.annotation.NonNull;

/**
 * Completes the completer when a capture finishes, is cancelled or fails.
 */
public final class CameraCloseCallback extends CaptureCallback {
    public final FutureAdapter.Completer completer;

    public CameraCloseCallback(FutureAdapter.Completer completer) {
        this.completer = completer;
    }

    /**
     * A cancelled capture fails the future with an OperationCanceled error that says the camera is
     * closed.
     */
    @Override
    public final void onCaptureCancelled() {
        FutureAdapter.Completer completer = this.completer;
        if (completer != null) {
            completer.setException(new ControlErrors.OperationCanceled("Camera is closed"));
        }
    }

    @Override
    public final void onCaptureCompleted(@NonNull CaptureResultData result) {
        // Unlike the other callbacks, this one has no null check.
        this.completer.set(null);
    }

    @Override
    public final void onCaptureFailed(@NonNull CaptureFailureData failure) {
        FutureAdapter.Completer completer = this.completer;
        if (completer != null) {
            completer.setException(new CaptureErrors.CaptureFailed());
        }
    }
}
