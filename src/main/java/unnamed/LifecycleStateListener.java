package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import org.jetbrains.annotations.NotNull;

/**
 * Receives each lifecycle event along with its owner.
 */
public interface LifecycleStateListener extends LifecycleObserver {
    void onStateChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event);
}
