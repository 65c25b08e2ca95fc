package unnamed;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public final class ForegroundServiceStarter {
    @NotNull
    public static final ForegroundServiceStarter instance = new ForegroundServiceStarter();

    public final void startService(@NotNull Context context, @NotNull Intent intent) {
        // Needs API 26 or higher. The started service must call startForeground promptly or the
        // system stops it.
        context.startForegroundService(intent);
    }
}
