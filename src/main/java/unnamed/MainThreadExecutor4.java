package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Executor that runs on the main thread.
 * <p>
 * Simple executor that wraps a {@link HandlerHolder} using the main looper.
 */
public final class MainThreadExecutor4 extends BaseTaskExecutor {
    public static volatile MainThreadExecutor4 instance;

    @NonNull
    public static final MainThreadRunner mainThreadExecutor = new MainThreadRunner();

    @NonNull
    public final HandlerHolder mainHandler = new HandlerHolder();

    public MainThreadExecutor4() {
        super(1);
    }

    /**
     * Returns an instance of the executor.
     */
    @NonNull
    public static MainThreadExecutor4 getInstance() {
        // Double-checked: the volatile field skips the lock once set; the recheck inside stops a
        // second instance.
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor4.class) {
            if (instance == null) {
                instance = new MainThreadExecutor4();
            }
        }
        return instance;
    }

    public final void post(@NonNull Runnable runnable) {
        HandlerHolder holder = this.mainHandler;
        // The handler is created lazily on first post and rechecked under the holder's lock, so
        // only one is made.
        if (holder.handler == null) {
            Object lock = holder.lock;
            synchronized (lock) {
                if (holder.handler == null) {
                    holder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        // The runnable runs later on the main looper, not inline.
        holder.handler.post(runnable);
    }
}
