package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * A shared instance that supplies the fixed name "eventHandler" on every call.
 */
public final class EventHandlerNameProvider extends Lambda implements Function0 {
    public static final EventHandlerNameProvider INSTANCE = new EventHandlerNameProvider(0);

    @Override
    public final Object invoke() {
        return "eventHandler";
    }

    public EventHandlerNameProvider(int i) {
        super(i);
    }
}
