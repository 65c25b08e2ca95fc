package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ComposerScope extends PersistentMap<CompositionKey<Object>, DynamicValue<Object>>, LocalReader, LocalAccessorScope {
    @NotNull
    LocalMap.Builder builder();

    @Override
    default Object read(@NotNull LocalKey key) {
        return LocalReads.read(this, key);
    }

    @NotNull
    LocalMap putValue(@NotNull LocalKey key, @NotNull DynamicValue value);
}
