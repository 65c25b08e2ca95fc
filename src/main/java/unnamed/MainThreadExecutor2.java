package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    /**
     * type selects the path: 0 posts to the main-looper handler, and 1 enqueues on the measurement
     * scheduler.
     */
    public final int type;
    public final Object target;

    public MainThreadExecutor2(ConditionalPropertyManager target) {
        this.type = 1;
        this.target = target;
    }

    public MainThreadExecutor2() {
        this.type = 0;
        MainHandler handler = new MainHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.target = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                ((MainHandler) this.target).post(runnable);
                return;
            default:
                TaskScheduler scheduler = ((MeasurementService) ((ConditionalPropertyManager) this.target).service).scheduler;
                // The scheduler's initialization is checked on every execute, before each enqueue.
                MeasurementService.checkInitialized(scheduler);
                scheduler.enqueue(runnable);
                return;
        }
    }
}
