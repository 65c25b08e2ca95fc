package unnamed;

import android.hardware.camera2.CameraDevice;

import androidx.annotation.NonNull;

import java.util.List;

public interface CameraSessionController {
    @NonNull
    OptionalValue getReleaseFuture();

    void close();

    @NonNull
    OptionalValue<Void> openSession(@NonNull SessionSetup sessionConfig, @NonNull CameraDevice cameraDevice, @NonNull CaptureSessionHolder captureSessionStateCallback);


    void cancelIssuedRequests();


    void setSessionConfig(SessionSetup sessionConfig);

    SessionSetup getSessionConfig();



    void setCaptureConfigs(@NonNull List<CaptureRequestConfig> captureConfigs);

    @NonNull
    List<CaptureRequestConfig> getCaptureConfigs();
}
