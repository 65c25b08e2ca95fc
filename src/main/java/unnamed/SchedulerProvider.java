package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider implements ValueProvider {
  @Override
  public final Object get() {
    // This lookup is unused; each call builds a new single-thread scheduler.
    LazyRef<ScheduledExecutorService> schedulerLazy = ExecutorsRegistrar.a;
    // Each call returns a fresh executor, so the caller owns it and must shut it down.
    return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
  }
}
