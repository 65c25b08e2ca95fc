package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EffectLambda implements Function2 {
    public final LifecycleOwner controller;
    public final Function1 onEvent;
    public final ListDiffer state;

    /**
     * The trailing int is not stored. Each invoke calls observe with the same state, owner and
     * callback, and ignores obj2.
     */
    public EffectLambda(ListDiffer listDiffer, LifecycleOwner lifecycleOwner, Function1 function1, int i) {
        this.state = listDiffer;
        this.controller = lifecycleOwner;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer2 = (Composer2) obj;
        LifecycleEffects.observe(this.state, this.controller, this.onEvent, composer2, ComposeUtils.interleaveBits(1));
        return Unit.INSTANCE;
    }
}
