package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/* A listener class that executes a listener under the executor. */
public final class ExecutorTaskListener implements TaskListener {
    /**
     * The lock object.
     */
    public final Object lock;
    /**
     * Runs the completion task.
     */
    public final Executor executor;
    /**
     * The listener that notifies on the completion of a {@link Task}.
     */
    public final CompletionListener listener;
    
    /**
     * Base constructor of the provided {@link Executor} and {@link CompletionListener}.
     *
     * @param executor The executor that runs the completion task.
     * @param listener The listener to attach to the {@link Task}.
     */
    public ExecutorTaskListener(@NonNull Executor executor, @NonNull CompletionListener listener) {
        super();
        
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }
    
    @Override
    public void onComplete(@NonNull Task task) {
        if (!task.l()) {
            return;
        }
        
        synchronized (lock) {
            if (listener == null)
                return;
        }
        
        executor.execute(new CompletionTask(3, this, task, false));
    }
}
