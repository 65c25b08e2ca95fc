package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action that runs the transition between the two slots when invoked.
 */
public final class DismissAction extends LambdaBase implements Function0 {
    public final Slot firstSlot;
    public final TransitionRunner runner;
    public final Slot secondSlot;

    public DismissAction(Slot firstSlot, Slot secondSlot, TransitionRunner runner) {
        super(0);
        this.firstSlot = firstSlot;
        this.runner = runner;
        this.secondSlot = secondSlot;
    }

    @Override
    public final Object invoke() {
        TransitionRunner runner = this.runner;
        Slot secondSlot = this.secondSlot;
        // Argument order is first slot, second slot, then runner, unlike the constructor.
        TransitionRunner.runTransition(this.firstSlot, secondSlot, runner);
        return Unit.INSTANCE;
    }
}
