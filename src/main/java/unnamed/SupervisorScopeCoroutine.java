package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class SupervisorScopeCoroutine<T> extends ScopedCoroutineBase<T> {
    public SupervisorScopeCoroutine(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    // A failing child never cancels this scope
    @Override
    public final boolean handleChildFailure(@NotNull Throwable th) {
        return false;
    }
}
