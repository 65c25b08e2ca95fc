package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Supplier that always returns zero as a boxed float.
 */
public final class ZeroFloatFunction extends Lambda implements Function0 {

    public static final ZeroFloatFunction ZERO = new ZeroFloatFunction(0);

    @Override
    public final Object invoke() {
        return Float.valueOf(0f);
    }

    public ZeroFloatFunction(int i) {
        super(i);
    }
}
