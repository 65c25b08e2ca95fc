package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons {
    @NotNull
    public static final KeyedComposableLambda composableLambda = new KeyedComposableLambda(-1741544742, false, ComposableSingletonLambda.INSTANCE);
}
