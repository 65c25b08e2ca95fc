package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A static holder that exposes the coroutine suspension marker for comparing results.
 */
public final class CoroutineSuspendHolder {
    @NotNull
    public static final CoroutineSingletons coroutineSuspended;

    static {
        Outcome.Companion companion = Outcome.COMPANION;
        coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
