package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Shared keys whose defaults come from singleton factory lambdas.
 */
public final class SharedKeys {
    @NotNull
    public static final ModifierLocalKey MODIFIER_KEY = new ModifierLocalKey<>(SharedKeys$KeyDefault.INSTANCE);
    @NotNull
    public static final LazyValue2 LAZY_VALUE = new LazyValue2<>(SharedKeys$LazyDefault.INSTANCE);
}
