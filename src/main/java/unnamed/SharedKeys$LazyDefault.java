package unnamed;

import kotlin.jvm.functions.Function0;

public final class SharedKeys$LazyDefault extends LambdaBase implements Function0 {
    public static final SharedKeys$LazyDefault INSTANCE = new SharedKeys$LazyDefault(0);

    @Override
    public final Object invoke() {
        return new DefaultLocalValue(0);
    }

    public SharedKeys$LazyDefault(int i) {
        super(i);
    }
}
