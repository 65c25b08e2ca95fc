package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletonLambda extends LambdaBase implements Function2 {
    public static final ComposableSingletonLambda INSTANCE = new ComposableSingletonLambda(2);

    public ComposableSingletonLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean dirty = true;
        if ((((Number) obj2).intValue() & 3) == 2) {
            dirty = false;
        }
        if (!((Composer2) obj).shouldExecute(((Number) obj2).intValue() & 1, dirty)) {
            ((Composer2) obj).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
