package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultAppContextProvider extends LambdaBase implements Function0 {
    public static final DefaultAppContextProvider INSTANCE = new DefaultAppContextProvider(0);

    public DefaultAppContextProvider(int arity) {
        super(arity);
    }

    public final Object invoke() {
        return AppContextHolder.INSTANCE;
    }
}
