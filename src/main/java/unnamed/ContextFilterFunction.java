package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextFilterFunction implements Function2 {
    // 0: context element filter, 1: composable content invocation.
    public final int variant;

    public ContextFilterFunction() {
        variant = 0;
    }

    public ContextFilterFunction(int i) {
        variant = 1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    Boolean valueOf;
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                    if (booleanValue || (element instanceof ContextMarkerElement)) {
                        valueOf = Boolean.TRUE;
                    } else {
                        valueOf = Boolean.FALSE;
                    }
                    return valueOf;
                }
            default:
                {
                    Composer2 composer = (Composer2) obj;
                    ((Integer) obj2).getClass();
                    ContentRenderer.render(ChangedFlags.update(7), composer);
                    return Unit.INSTANCE;
                }
        }
    }
}
