package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeAction extends LambdaBase implements Function2 {
    public final RecomposeState $this_recompose;
    public final boolean $force;
    public final int $$changed;

    public RecomposeAction(RecomposeState recomposeState, boolean force, int changed) {
        super(2);
        this.$this_recompose = recomposeState;
        this.$force = force;
        this.$$changed = changed;
    }

    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        RecomposeUtils.recompose(this.$this_recompose, this.$force, (Composer2) obj, ComposeUtils.interleaveBits(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
