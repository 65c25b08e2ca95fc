package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class NoDefaultContextProvider extends Lambda implements Function0 {
    public static final NoDefaultContextProvider INSTANCE = new NoDefaultContextProvider(0);

    public NoDefaultContextProvider(int arity) {
        super(arity);
    }

    public final Object invoke() {
        throw new IllegalStateException("No default context");
    }
}
