package unnamed;

import androidx.annotation.NonNull;

/**
 * Executors created once when this class loads and shared across the process.
 */
public final class SharedInstances {
    @NonNull
    public static final MainThreadExecutor2 primaryInstance = new MainThreadExecutor2();
    public static final TaskExecutor4 secondaryInstance = new TaskExecutor4();
}
