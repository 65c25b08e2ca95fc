package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Sets the flag in the holder's state to false and returns Unit.
 */
public final class ClearFlagAction extends LambdaBase implements Function1 {
    public static final ClearFlagAction INSTANCE = new ClearFlagAction(1);

    public ClearFlagAction(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((StateHolder) obj).getState().flag = false;
        return Unit.INSTANCE;
    }
}
