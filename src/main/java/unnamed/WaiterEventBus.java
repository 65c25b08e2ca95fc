package unnamed;

import org.jetbrains.annotations.NotNull;

public final class WaiterEventBus {
    @NotNull
    public final ParkedWaiter waiter;

    public WaiterEventBus(@NotNull ParkedWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    @NotNull
    public final String toString() {
        // The output wraps the waiter's own string in the tag WaiterEB.
        return "WaiterEB(" + waiter + ")";
    }
}
