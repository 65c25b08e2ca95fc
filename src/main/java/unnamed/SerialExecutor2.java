package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;

/**
 * Runs submitted tasks one after another on the given executor.
 */
public final class SerialExecutor2 implements TaskExecutor2 {
    
    /* The lock object. */
    public final Object lock;
    public final ArrayDeque<SerialRunnable> tasks;
    @NonNull
    public final ExecutorService executor;
    
    /* The active task. */
    public Runnable activeTask;
    
    /**
     * Creates a new instance of the given {@linkplain ExecutorService actual executor}.
     *
     * @param executor the {@link ExecutorService} to adapt to
     */
    public SerialExecutor2(@NonNull ExecutorService executor) {
        this.executor = executor;
        tasks = new ArrayDeque<>();
        lock = new Object();
    }
    
    public void scheduleNext() {
        activeTask = tasks.poll();
        var runnable = activeTask;
        
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
    
    @Override
    public void execute(@NonNull final Runnable runnable) {
        synchronized (lock) {
            tasks.add(new SerialRunnable(this, runnable));
            
            if (activeTask == null) {
                scheduleNext();
            }
        }
    }
    
    /* Runs a task, then schedules the next queued one. */
    public static final class SerialRunnable implements Runnable {
        public final SerialExecutor2 serialExecutor;
        public final Runnable command;
        
        public SerialRunnable(@NonNull SerialExecutor2 serialExecutor2, @NonNull Runnable runnable) {
            this.serialExecutor = serialExecutor2;
            this.command = runnable;
        }
        
        @Override
        public void run() {
            try {
                command.run();
            }
            finally {
                synchronized (serialExecutor.lock) {
                    serialExecutor.scheduleNext();
                }
            }
        }
    }
}
