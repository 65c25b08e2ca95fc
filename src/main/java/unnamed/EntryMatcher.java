package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EntryMatcher extends AbstractSqlEncoder {

    @NotNull
    public KeyValuePair<?> entry;

    @Override
    public final Object deserializeValue(@NotNull ScopeKey toDeserialize) {
        // Compares by identity, not equals; only the exact key object stored in entry is accepted.
        if (toDeserialize != entry.getKey()) {
            LayoutLogger.fail("Check failed.");
        }
        return entry.getValue();
    }

    @Override
    public final boolean canHandle(@NotNull LazyHolder<?> key) {
        return key == entry.getKey();
    }

}
