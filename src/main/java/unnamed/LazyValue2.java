package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LazyValue2<T> extends ProvidableLocal<T> {
    @NotNull
    public final StateFactoryPolicy<T> policy = ComposeSupport.POLICY;

    public LazyValue2(@NotNull Function0 function0) {
        super(function0);
    }

    @Override
    @NotNull
    public final ResolvedValue<T> provided(T obj) {
        // Every resolved value shares this one policy. A null value is flagged through the third
        // argument.
        return new ResolvedValue<>(this, obj, obj == null, this.policy, true);
    }
}
