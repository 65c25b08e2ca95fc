package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread, with no queue.
 */
public final class DirectExecutor implements Executor {

    public static volatile DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
