package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument setter that stores the second argument into the first argument's value and returns
 * Unit.
 */
public final class ValueSetter2 extends LambdaBase implements Function2 {
    public static final ValueSetter2 INSTANCE = new ValueSetter2(2);

    public ValueSetter2(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ValueHolder) obj).value = (HeldValue) obj2;
        return Unit.INSTANCE;
    }
}
