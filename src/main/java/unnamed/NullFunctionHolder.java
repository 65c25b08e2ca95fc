package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a single shared lazy value whose initializer always yields null.
 */
public final class NullFunctionHolder {
    @NotNull
    public static final LazyValue2 NULL_FUNCTION = new LazyValue2<>(ReturnNullFunction.NULL_INSTANCE);
}
