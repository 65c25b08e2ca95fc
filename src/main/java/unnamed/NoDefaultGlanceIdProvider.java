package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class NoDefaultGlanceIdProvider extends Lambda implements Function0 {
    public static final NoDefaultGlanceIdProvider INSTANCE = new NoDefaultGlanceIdProvider(0);

    public NoDefaultGlanceIdProvider(int arity) {
        super(arity);
    }

    public final Object invoke() {
        throw new IllegalStateException("No default glance id");
    }
}
