package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class NoDefaultSizeProvider extends Lambda implements Function0 {
    public static final NoDefaultSizeProvider INSTANCE = new NoDefaultSizeProvider(0);

    public NoDefaultSizeProvider(int arity) {
        super(arity);
    }

    public final Object invoke() {
        throw new IllegalStateException("No default size");
    }
}
