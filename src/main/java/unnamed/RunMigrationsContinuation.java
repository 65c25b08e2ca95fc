package unnamed;

import java.io.Serializable;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "androidx.datastore.core.DataMigrationInitializer$Companion", f = "DataMigrationInitializer.kt", l = {42, 57}, m = "runMigrations")
public final class RunMigrationsContinuation<T> extends SuspendContinuation {
    public Serializable migrations;
    public Iterator migrationIterator;
    public Object result;
    public int resumeFlags;

    public RunMigrationsContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resumed so the state machine continues instead of
        // restarting.
        this.resumeFlags |= 0x80000000;
        // Re-enters the suspending migration run with this continuation as its saved state.
        return GeneralUtils.runAllSuspending(null, null, this);
    }
}
