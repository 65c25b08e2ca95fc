package unnamed;

public final class FlowDefaults {
    public static final int defaultConcurrencyIndex;

    static {
        defaultConcurrencyIndex = 0;
        // Property read with default 16, allowed range 1 to Integer.MAX_VALUE.
        SystemProps.systemProp(16, 1, "kotlinx.coroutines.flow.defaultConcurrency", Integer.MAX_VALUE);
    }
}
