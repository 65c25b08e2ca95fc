package unnamed;

import kotlin.jvm.functions.Function1;

public final class NegativeScaler implements Function1 {
    public final int factor;

    public NegativeScaler(int i) {
        this.factor = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Divides first, truncating toward zero: 25 with factor 3 gives -6.
        return Integer.valueOf(((Integer) obj).intValue() / 10 * (-this.factor));
    }
}
