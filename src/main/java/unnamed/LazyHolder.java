package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Holds an initializer function that subclasses use to produce the held value.
 */
public abstract class LazyHolder<T>
{
    public LazyHolder(final Function0 initializer) {
        this.initializer = (Lambda) initializer;
    }
    
    // Always throws.
    public LazyHolder() {
        throw null;
    }
    
    @NotNull
    public final Lambda initializer;
}
