package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * A zero-argument function whose invoke always returns null; one shared instance serves every
 * caller.
 */
public final class ReturnNullFunction extends Lambda implements Function0 {
    public static final ReturnNullFunction NULL_INSTANCE = new ReturnNullFunction(0);

    @Override
    public final Object invoke() {
        return null;
    }

    public ReturnNullFunction(int arity) {
        super(arity);
    }
}
