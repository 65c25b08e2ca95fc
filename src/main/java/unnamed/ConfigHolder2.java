package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Slot entry that only carries its SlotConfig, fixed at construction.
 */
public final class ConfigHolder2 implements ContentSlot.Entry {
    @NotNull
    public final SlotConfig config;

    public ConfigHolder2(@NotNull SlotConfig config) {
        this.config = config;
    }
}
