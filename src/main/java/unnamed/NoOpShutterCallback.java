package unnamed;

import android.hardware.Camera;

/**
 * Shutter callback that ignores shutter events.
 */
public final class NoOpShutterCallback implements Camera.ShutterCallback {

    @Override
    public void onShutter() {
        // Do nothing
    }
}
