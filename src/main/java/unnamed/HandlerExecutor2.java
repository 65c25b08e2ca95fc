package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread by posting them to the owner's main handler.
 */
public final class HandlerExecutor2 implements Executor {
    public final TaskExecutor3 taskExecutor;

    public HandlerExecutor2(TaskExecutor3 taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        // Returns at once; the runnable runs later, on a following main-looper pass.
        this.taskExecutor.mainHandler.post(runnable);
    }
}
