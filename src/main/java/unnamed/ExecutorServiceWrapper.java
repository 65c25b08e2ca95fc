package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Forwards all calls to a wrapped ExecutorService.
 */
public class ExecutorServiceWrapper extends ForwardingExecutor {
    public final ExecutorService delegate;

    public ExecutorServiceWrapper(ExecutorService executorService) {
        if (executorService == null) {
            throw null;
        } else {
            this.delegate = executorService;
        }
    }

    public final boolean awaitTermination(long timeout, TimeUnit time) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, time);
    }

    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    public final void shutdown() {
        this.delegate.shutdown();
    }

    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    public final String toString() {
        String base = super.toString();
        String delegateText = this.delegate.toString();
        return base + "[" + delegateText + "]";
    }
}
