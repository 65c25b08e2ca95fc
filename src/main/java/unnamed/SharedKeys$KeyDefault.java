package unnamed;

import kotlin.jvm.functions.Function0;

public final class SharedKeys$KeyDefault extends LambdaBase implements Function0 {
    public static final SharedKeys$KeyDefault INSTANCE = new SharedKeys$KeyDefault(0);

    @Override
    public final Object invoke() {
        return EmptyValue.INSTANCE;
    }

    public SharedKeys$KeyDefault(int i) {
        super(i);
    }
}
