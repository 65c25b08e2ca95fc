package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stores the second argument as the event of the first. Both casts throw on any other type.
 */
public final class AssignEventLambda extends Lambda implements Function2 {
    public static final AssignEventLambda INSTANCE = new AssignEventLambda(2);
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((EventHolder) obj).event = (EventValue) obj2;
        return Unit.INSTANCE;
    }

    public AssignEventLambda(int i) {
        super(i);
    }
}
