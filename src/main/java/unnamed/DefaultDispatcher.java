package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DefaultDispatcher extends SchedulerDispatcher
{

    @NotNull
    public static final DefaultDispatcher INSTANCE;

    static {
        // The scheduler is built from the shared defaults once, when the class is first loaded, so
        // every use of INSTANCE shares one pool.
        int coreSize = SchedulerDefaults.corePoolSize;
        int maxSize = SchedulerDefaults.maxPoolSize;
        long idleWorkerKeepAliveNs = SchedulerDefaults.idleWorkerKeepAliveNs;
        String schedulerName = SchedulerDefaults.schedulerName;
        DefaultDispatcher dispatcher = new DefaultDispatcher();
        dispatcher.scheduler = new TaskScheduler(idleWorkerKeepAliveNs, coreSize, maxSize, schedulerName);
        INSTANCE = dispatcher;
    }

    @Override
    @NotNull
    public final TaskDispatcher limitedParallelism(int i) {
        ParallelismChecks.checkParallelism(i);
        // A limit at or above the core pool size gives no real restriction, so the shared
        // dispatcher itself is returned.
        if (i >= SchedulerDefaults.corePoolSize) {
            return this;
        }
        return super.limitedParallelism(i);
    }

    @Override
    public final void close() {
        // The shared default dispatcher is process-wide and must outlive every caller, so closing
        // it is refused.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    @NotNull
    public final String toString() {
        return "Dispatchers.Default";
    }
}
