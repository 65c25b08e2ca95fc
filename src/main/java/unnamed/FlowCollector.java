package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Receives values one at a time. emit may suspend.
 */
public interface FlowCollector<T> {
    /**
     * Implementations receive each value through emit.
     */
    Object emit(T t, @NotNull Continuation<? super Unit> continuation);
}
