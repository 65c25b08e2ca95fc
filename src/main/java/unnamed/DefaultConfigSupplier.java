package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Function that returns the shared default configuration.
 */
public final class DefaultConfigSupplier extends Lambda implements Function0 {
    /**
     * Shared instance with arity 0, since invoke takes no arguments.
     */
    public static final DefaultConfigSupplier INSTANCE = new DefaultConfigSupplier(0);

    @Override
    public Object invoke() {
        return DefaultConfig.DEFAULT;
    }

    public DefaultConfigSupplier(int arity) {
        super(arity);
    }
}
