package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Exception that carries a coroutine context; its message is the context and it has no stack
 * trace.
 */
public final class CoroutineContextException extends RuntimeException {
    public final transient CoroutineContext context;

    /**
     * No stack is captured, which keeps creating this exception cheap.
     */
    @Override
    @NotNull
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    @NotNull
    public final String getLocalizedMessage() {
        return String.valueOf(context);
    }

    public CoroutineContextException(@NotNull CoroutineContext context) {
        this.context = context;
    }
}
