package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * This only holds the delegate; any behaviour belongs to the delegate.
 */
public final class DelegateHolder implements ValueHolder {

    @NotNull
    public final DelegateTarget delegate;

    public DelegateHolder(@NotNull DelegateTarget delegate) {
        this.delegate = delegate;
    }
}
