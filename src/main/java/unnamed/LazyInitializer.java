package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyInitializer implements Function0 {
    public static final LazyInitializer INSTANCE;

    static {
        LazyInitializer lazyInitializer = new LazyInitializer();
        INSTANCE = lazyInitializer;
    }

    @Override
    public final Object invoke() {
        // Each call returns a new ColorFilter holding the default value.
        long defaultValue = ColorFilter.DEFAULT_VALUE;
        return new ColorFilter(defaultValue);
    }
}
