package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Holds a capture session. */
public final class CaptureSessionHolder {

    @NonNull
    public final CaptureSession session;

    public CaptureSessionHolder(@NonNull CaptureSession session) {
        this.session = session;
    }

    /** Abstracts the opening of {@link CaptureSession}. */
    public interface SessionOpener {
        /**
         * Prepare the provided surfaces for use in a session.
         *
         * @param surface the surfaces to prepare
         * @return the pending result of the preparation
         */
        @NonNull
        OptionalValue prepareSurfaces(@NonNull ArrayList surface);

        /**
         * Create a new capture session using a device.
         *
         * @param device the device to use
         * @return the pending result of the session initialization
         */
        @NonNull
        OptionalValue<Void> openCamera(
                @NonNull CameraDevice device,
                @NonNull
                SessionCallback callback,
                @NonNull List<SurfaceConfig> surfaceConfigs);

        /**
         * Stop the opener.
         *
         * @return whether it was successfully stopped
         */
        boolean stop();
    }

    /** Configuration used to create a capture session holder. */
    public static final class SessionConfig {

        public final boolean needsSpecialSession;

        public final CameraConfig cameraConfig;
        public final OutputConfig outputConfig;
        public final CharacteristicsWrapper cameraInfo;
        public final CharacteristicsWrapper characteristics;
        public final ConfigProvider configProvider;
        public final Handler handler;

        public SessionConfig(@NonNull CameraConfig cameraConfig, @NonNull OutputConfig outputConfig, @NonNull CharacteristicsWrapper cameraInfo, @NonNull CharacteristicsWrapper characteristics,
                             @NonNull ConfigProvider configProvider, @NonNull Handler handler) {
            this.configProvider = configProvider;
            this.outputConfig = outputConfig;
            this.handler = handler;
            this.cameraConfig = cameraConfig;
            this.cameraInfo = cameraInfo;
            this.characteristics = characteristics;

            // Any one of these quirks, an enabled quirk set or a present override quirk makes
            // createSession build the extended session.
            needsSpecialSession = characteristics.contains(AvailableQuirk.class) || cameraInfo.contains(FlashQuirk.class) || cameraInfo.contains(ZslQuirk.class) || new QuirkSet(cameraInfo).enabled || (OverrideQuirk) characteristics.get(OverrideQuirk.class) != null;
        }

        @NonNull
        public CaptureSessionHolder createSession() {
            CaptureSession session =
                    needsSpecialSession
                            ? new ExtendedCaptureSession(
                            cameraConfig, outputConfig, cameraInfo, characteristics, configProvider, handler)
                            : new CaptureSession(cameraConfig, configProvider, outputConfig, handler);

            return new CaptureSessionHolder(session);
        }
    }
}
