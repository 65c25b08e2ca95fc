package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Carries a Throwable alongside a context. Every context operation is delegated, so the cause is
 * visible only through the field, not through get or fold.
 */
public final class ContextWithCause implements kotlin.coroutines.CoroutineContext {
    @NotNull
    public final Throwable cause;
    public final CoroutineContext context;

    public ContextWithCause(@NotNull Throwable th, @NotNull CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.cause = th;
    }

    @Override
    @NotNull
    public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        // Results of minusKey and plus are built from the wrapped context alone, so the cause is
        // dropped from them.
        return this.context.minusKey(key);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return (E) this.context.get(key);
    }

    @Override
    @NotNull
    public final CoroutineContext plus(@NotNull CoroutineContext coroutineContext) {
        return this.context.plus(coroutineContext);
    }

    @Override
    public final <R> R fold(R r, @NotNull kotlin.jvm.functions.Function2<? super R, ? super CoroutineContext.Element, ? extends R> function2) {
        return (R) this.context.fold(r, function2);
    }
}
