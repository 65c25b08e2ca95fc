package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DefaultProviders {
    @NotNull
    public static final ValueProvider defaultSize = new ValueProvider<>(NoDefaultSizeProvider.INSTANCE);
    @NotNull
    public static final ValueProvider defaultContext = new ValueProvider<>(NoDefaultContextProvider.INSTANCE);
    @NotNull
    public static final LazyValue2 defaultNullValue = new LazyValue2<>(NullValueProvider.INSTANCE);
    @NotNull
    public static final ValueProvider defaultGlanceId = new ValueProvider<>(NoDefaultGlanceIdProvider.INSTANCE);

    static {
        DefaultAppContextProvider provider = DefaultAppContextProvider.INSTANCE;
        new ValueProvider<>(provider);
    }
}
