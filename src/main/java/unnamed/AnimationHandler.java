package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Runs an animation between two Float values for a target, and may suspend.
 */
public interface AnimationHandler<T, V extends FloatVector> {

    Object animate(@NotNull MotionSpec.Target target, Float from, Float to, @NotNull AnimationRun.State state, @NotNull AnimateStep continuation);
}
