package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeLambda extends BaseLambda implements Function2 {
    public final long key;
    public final SwatchState state;
    public final UiModifier content;
    public final int changedFlags;

    public RecomposeLambda(long j, SwatchState state, UiModifier modifier, int i) {
        super(2);
        this.key = j;
        this.state = state;
        this.content = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        ((Number) obj2).intValue();
        // Bit 1 is forced on each recomposition before redrawing.
        int updateChangedFlags = changedFlags | 1;
        Swatches.draw(this.key, this.state, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
