package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A no-argument function that always returns DefaultValueHolder.VALUE. Arity is passed to the base
 * class.
 */
public final class DefaultValueSupplier extends LambdaBase
        implements Function0 {
    public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier(0);

    public DefaultValueSupplier(int arity) {
        super(arity);
    }

    @Override // Function0
    public final Object invoke() {
        return DefaultValueHolder.VALUE;
    }
}
