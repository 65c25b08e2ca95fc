package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {

    public final Handler handler;

    public HandlerExecutor(@NonNull Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        if (command == null) {
            throw new NullPointerException();
        }
        
        // Handler.post returns false when the looper is quitting, so the task is rejected rather
        // than silently dropped.
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
