package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Receives each lifecycle event along with its owner.
 */
public interface LifecycleStateListener extends LifecycleObserver {
    void onStateChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event);
}
