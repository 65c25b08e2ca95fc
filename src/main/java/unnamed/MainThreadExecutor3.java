package unnamed;

import java.util.concurrent.Executor;

public final class MainThreadExecutor3 implements Executor {
   @Override
   public final void execute(Runnable runnable) {
      // Looks up the singleton on every call and queues the runnable on its main handler executor
      // instead of running it here.
      MainThreadExecutor4.getInstance().mainHandler.executor.execute(runnable);
   }
}
