package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Accepts two Integers and does nothing with them; any other argument type fails the cast.
 */
public final class IntPairAction implements Function2 {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj).intValue();
        ((Integer) obj2).intValue();
        return Unit.INSTANCE;
    }
}
