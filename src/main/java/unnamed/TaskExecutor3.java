package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;

/**
 * Pairs a main-thread executor with a serial background executor that runs tasks one at a time.
 */
public final class TaskExecutor3 implements WorkTaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HandlerExecutor2 mainExecutor = new HandlerExecutor2(this);
    public final SerialExecutor2 serialExecutor;
    public final TaskDispatcher dispatcher;

    public TaskExecutor3(@NonNull ExecutorService executorService) {
        this.serialExecutor = new SerialExecutor2(executorService);
        // The dispatcher wraps the same serial executor, so work sent through either path keeps
        // one order.
        this.dispatcher = RoomDatabaseUtils.fromExecutor(serialExecutor);
    }

    @Override
    @NonNull
    public final TaskDispatcher getTaskDispatcher() {
        return dispatcher;
    }

    @Override
    @NonNull
    public final SerialExecutor2 getSerialExecutor() {
        return serialExecutor;
    }
}
