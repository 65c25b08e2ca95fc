package unnamed;

import android.hardware.Camera;

public final class CameraOpenTask implements Runnable {
    public final CameraViewBase cameraView;

    @Override
    public final void run() {
        if (this.cameraView.camera == null) {
            try {
                this.cameraView.cameraId = ((DefaultCameraHost)this.cameraView.getCameraHost()).getCameraId();
            } catch (RuntimeException runtimeException) {
                ((DefaultCameraHost)this.cameraView.getCameraHost()).onCameraFail(2);
            }
            if (this.cameraView.cameraId >= 0) {
                try {
                    this.cameraView.camera = Camera.open(this.cameraView.cameraId);
                    this.cameraView.getCameraParameters();
                    this.cameraView.onCameraOpened(this.cameraView.camera);
                } catch (Exception exception) {
                    ((DefaultCameraHost)this.cameraView.getCameraHost()).onCameraFail(2);
                }
            } else {
                ((DefaultCameraHost)this.cameraView.getCameraHost()).onCameraFail(1);
            }
        }
    }

    public CameraOpenTask(CameraViewBase cameraViewBase) {
        this.cameraView = cameraViewBase;
    }
}
