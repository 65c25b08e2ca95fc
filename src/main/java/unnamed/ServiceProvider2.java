package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new EventStore from the providers' current values.
 */
public final class ServiceProvider2 implements kp0 {

  public final ContextModule module;

  public final Provider2<ClockSource> clockProvider;

  public final Provider2<Config> configProvider;

  public final SchedulerFactory schedulerProvider;

  public final Provider2<Executor> executorProvider;

  public final Provider2<Store> storeProvider;

  public final Provider2<Metrics> metricsProvider;

  public ServiceProvider2(
      ContextModule module,
      Provider2 clockProvider,
      Provider2 configProvider,
      SchedulerFactory schedulerProvider,
      Provider2 executorProvider,
      Provider2 storeProvider,
      Provider2 metricsProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.storeProvider = storeProvider;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public Object get() {
    // The module's context is cast to Context and may not be null.
    Context context = (Context) module.context;
    ClockSource clock = clockProvider.get();
    Config config = configProvider.get();
    WorkScheduler scheduler = (WorkScheduler) schedulerProvider.get();
    Executor executor = executorProvider.get();
    Store store = storeProvider.get();
    // Launcher and Ticker are new each call and are not shared between stores.
    Launcher launcher = new Launcher(15);
    Ticker ticker = new Ticker(8);
    Metrics metrics = metricsProvider.get();
    // The argument order must match the EventStore constructor.
    return new EventStore(
        context,
         clock,
         config,
         scheduler,
         executor,
         store,
        launcher,
         ticker,
         metrics);
  }
}
