package unnamed;

import kotlin.jvm.internal.Lambda;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier extends Lambda implements Function0 {
    public static final ValueSupplier UUID_STRING = new ValueSupplier(0, 0);
    public static final ValueSupplier UUID_OBJECT = new ValueSupplier(0, 1);
    public static final ValueSupplier NANO_TIME = new ValueSupplier(0, 2);
    public final int kind;

    public ValueSupplier(int n, int kind) {
        super(n);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return UUID.randomUUID().toString();
            case 1:
                return UUID.randomUUID();
            default:
                return System.nanoTime();
        }
    }
}
