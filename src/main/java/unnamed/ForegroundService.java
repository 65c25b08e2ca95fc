package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

/**
 * A service that cannot be bound.
 */
public final class ForegroundService extends Service {
    public static final int defaultFlags;

    public static final class ServiceConfig {
        public static int getBufferSize() {
            // Always returns 512.
            return 512;
        }
    }

    @Override // android.app.Service
    @NonNull
    public final IBinder onBind(@NonNull Intent intent) {
        // Any attempt to bind to this service throws.
        throw new UnsupportedOperationException();
    }

    static {
        defaultFlags = 0;
    }
}
