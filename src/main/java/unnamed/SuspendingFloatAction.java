package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Suspending float animation step; the continuation resumes when it finishes.
 */
public interface SuspendingFloatAction {
    Object animateFloat(@NotNull AnimationTarget.Scope scope, float value, @NotNull Continuation continuation);

}
