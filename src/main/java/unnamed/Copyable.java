package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Copyable<V extends Copyable<V>> {

    @NotNull
    CopyBuilder<V> toBuilder();
}
