package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SuspendTransform extends FlowStage {
    /**
     * Suspending step: output goes to the collector, and the continuation resumes the caller.
     */
    Object transform(@NotNull TransformInput input, @NotNull FlowCollector2 collector, @NotNull SuspendContinuation continuation);
}
