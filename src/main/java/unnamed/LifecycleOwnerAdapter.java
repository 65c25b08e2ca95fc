package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import org.jetbrains.annotations.NotNull;

public final class LifecycleOwnerAdapter implements LifecycleOwner {
    @NotNull
    public final Lifecycle lifecycleRegistry;

    public LifecycleOwnerAdapter(@NotNull Lifecycle lifecycle) {
        lifecycleRegistry = lifecycle;
    }

    @NotNull
    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

}
