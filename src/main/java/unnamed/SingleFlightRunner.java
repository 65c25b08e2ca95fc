package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps a reference to the active job and a mutex; runExclusive runs its block inside a new
 * coroutine scope.
 */
public final class SingleFlightRunner {
    @NotNull
    public final AtomicReference<ActiveJob> activeJob;
    @NotNull
    public final CoroutineJob mutex;

    public SingleFlightRunner() {
        this.activeJob = new AtomicReference<ActiveJob>(null);
        this.mutex = AccountUtils.createMutex();
    }

    public static Object runExclusive(final SingleFlightRunner singleFlightRunner, final Function1 function1, final Continuation continuation) {
        final Priority priority = Priority.Default;
        // getClass() throws if the runner is null, before any scope is started.
        singleFlightRunner.getClass();
        return CoroutineScopeKt.coroutineScope(new RunExclusiveBlock(singleFlightRunner, function1, null), continuation);
    }

    public static final class ActiveJob {
        @NotNull
        public final StorageKey job;

        public ActiveJob(@NotNull final StorageKey job) {
            final Priority priority = Priority.Default;
            this.job = job;
        }
    }
}
