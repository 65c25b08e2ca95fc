package unnamed;

import android.hardware.Camera;
import android.util.Log;

public final class AutoFocusRunnable implements Runnable {
    public final CameraViewBase autoFocusManager;

    public AutoFocusRunnable(CameraViewBase manager) {
        this.autoFocusManager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraViewBase cameraViewBase = this.autoFocusManager;
        if (cameraViewBase.previewActive) {
            Camera camera = cameraViewBase.camera;
            if (camera != null) {
                try {
                    camera.autoFocus(cameraViewBase);
                    cameraViewBase.focusing = true;
                } catch (RuntimeException e) {
                    Log.e(AutoFocusRunnable.class.getSimpleName(), "Could not auto focus?", e);
                }
            }
        }
    }
}
