package unnamed;

import android.os.PowerManager;

import org.jetbrains.annotations.NotNull;

public final class PowerSaveChecker {

    @NotNull
    public static final PowerSaveChecker INSTANCE = new PowerSaveChecker();

    /**
     * Returns PowerManager.isDeviceIdleMode(): true while the device is in Doze idle.
     */
    public final boolean isDeviceIdle(@NotNull PowerManager powerManager) {
        boolean isDeviceIdleMode = powerManager.isDeviceIdleMode();

        return isDeviceIdleMode;
    }
}
