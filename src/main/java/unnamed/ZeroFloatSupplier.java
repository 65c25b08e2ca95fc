package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ZeroFloatSupplier extends Lambda implements Function0 {
    public static final ZeroFloatSupplier INSTANCE = new ZeroFloatSupplier(0);

    public ZeroFloatSupplier(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(0.0f);
    }
}
