package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes a content flow and a fetch that reports to a collector.
 */
public interface SubscriptionAction {
    ContentState<Object> getFlow();

    Object fetch(@NotNull Collector collector, @NotNull SuspendContinuation continuation);
}
