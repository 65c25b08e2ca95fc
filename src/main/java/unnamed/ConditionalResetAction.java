package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalResetAction implements Function0 {
    public final DismissCallback handler;
    public final MutableState flag;
    public final DelegatingScreenRouter manager;

    public ConditionalResetAction(DelegatingScreenRouter delegatingScreenRouter, DismissCallback dismissCallback, MutableState mutableState) {
        this.manager = delegatingScreenRouter;
        this.handler = dismissCallback;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        // With more than one back stack entry the dismiss handler runs. On the last entry, only
        // the flag is set to true.
        if (manager.delegate.getBackStack().size() > 1) {
            handler.onDismiss(null);
        } else {
            flag.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
